/*
 * Robolectric tests for the card, native message and banner ad views. Each is shown into an
 * activity whose content holds a 200 by 300 container with id irs. startGame returns the content
 * frame, which is the parent the ads attach to. idleUntil polls background image loads for up to
 * five seconds without failing by itself, so each test asserts the outcome afterwards.
 */
package com.jzcq.mi;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.HashMap;

import CaldaVan.sdk.ad.model.AdResult;
import CaldaVan.sdk.ad.view.AdImageHolder;
import CaldaVan.sdk.ad.view.card.AdCardView;
import CaldaVan.sdk.core.CaldaVan.AdData;
import CaldaVan.sdk.core.CaldaVan.layouts.AdEvent;
import CaldaVan.sdk.core.CaldaVan.layouts.PayCallback;
import CaldaVan.sdk.core.util.ActivityHolder;
import CaldaVan.sdk.util.core.display.DisplayUtils;
import CaldaVan.util.util.core.core.StringDecoder;
import pl.droidsonroids.gif.GifImageView;

@RunWith(RobolectricTestRunner.class)
public class CaldaVanSdkAdViewsTest {

    /** The game's activity and its container (id irs, 200 px wide). */
    private ViewGroup startGame() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(game);
        container.setId(R.id.irs);
        game.setContentView(container, new ViewGroup.LayoutParams(200, 300));
        // The ad views are expected to join this content frame, not the container.
        return (ViewGroup) container.getParent();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void cardShowsTheAdShakesSendsClicksToTheAdAndGoesAwayOnClose() {
        ViewGroup content = startGame();
        Bitmap image = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        AdCardView card = new AdCardView(content.getContext(),
                new AdImageHolder("Star Miner", "Dig to the core", "Play now", image, null, "https://landing.example/a"));
        // Showing happens in onAdLoaded, which attaches the card, fills its texts and image, and
        // starts the shake animator.
        card.onAdLoaded(new AdResult(null), "sign");

        assertSame(content, card.getParent());
        assertEquals("Star Miner", ((TextView) card.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Dig to the core", card.descText.getText().toString());
        assertEquals("Play now", ((TextView) card.findViewById(R.id.x_b)).getText().toString());
        assertSame(image, ((BitmapDrawable) ((ImageView) card.findViewById(R.id.zd8)).getDrawable()).getBitmap());
        assertTrue(card.animatorSet.isStarted());

        // A click on the description opens the ad's landing address, seen as the application's
        // next started activity.
        card.descText.performClick();
        assertEquals("https://landing.example/a",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Closing detaches the card, stops its animator and drops the cached bitmap.
        card.findViewById(R.id.w_e).performClick();
        assertNull(card.getParent());
        assertFalse(card.animatorSet.isStarted());
        assertNull(card.cachedBitmap);
    }

    @Test
    public void cardLoadsItsImageFromItsAddressUnlessReleasedFirst() throws Exception {
        ViewGroup content = startGame();
        File file = File.createTempFile("cover", ".png");
        // Writes a 40 by 30 PNG to disk; type 1 is BufferedImage.TYPE_INT_RGB.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, 1), "png", file);
        Context c = content.getContext();
        AdImageHolder ad = new AdImageHolder("t", "d", "c", null, file.toURI().toString(), null);
        AdCardView card = new AdCardView(c, ad), released = new AdCardView(c, ad);
        // Both cards get a plain media view and no bitmap, so their image can only come from the
        // file address.
        card.onAdLoaded(new AdResult(new View(c)), "");
        released.onAdLoaded(new AdResult(new View(c)), "");
        // Releasing before the load completes leaves this card's image view empty, while the other
        // card gets the 40 px image.
        released.releaseBitmap();

        idleUntil(() -> card.cachedBitmap != null);
        assertEquals(40, ((BitmapDrawable) ((ImageView) card.mediaView.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        assertNull(((ImageView) released.mediaView.getChildAt(0)).getDrawable());
    }

    @Test
    public void nativeMessageAdIsPlacedAtItsConfigAndClosesOnItsCloseButton() {
        ViewGroup content = startGame();
        HashMap<String, String> values = new HashMap<>();
        // the four hidden keys (left, top, width, height) are one here
        for (int key : new int[]{109, 7, 19, 167}) {
            values.put(StringDecoder.decrypt(new byte[]{}, key), "150");
        }
        // A value of 150 for all four keys places the ad at 150, 150 with a size of 150 by 150,
        // and its media area is expected to be 180 high.
        AdEvent ad = new AdEvent(content.getContext(), new AdData(0, values));
        Bitmap image = Bitmap.createBitmap(50, 60, Bitmap.Config.ARGB_8888);
        ad.show(image, null);

        assertSame(content, ad.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ad.getLayoutParams();
        assertArrayEquals(new int[]{150, 150, 150, 150}, new int[]{params.leftMargin, params.topMargin, params.width, params.height});
        assertEquals(180, ad.mediaView.getLayoutParams().height);
        assertSame(image, ((BitmapDrawable) ((ImageView) ad.mediaView.getChildAt(0)).getDrawable()).getBitmap());
        // The child at index 2 has a GradientDrawable background, and the child at index 3 is the
        // close control.
        assertTrue(((GifImageView) ad.container.getChildAt(2)).getBackground() instanceof GradientDrawable);

        ad.container.getChildAt(3).performClick();
        assertNull(ad.getParent());
    }

    @Test
    public void wideBannerTakesItsStyleWidthOverItsBackgroundAndClosesLeavingTheContainer() {
        ViewGroup content = startGame(), game = content.findViewById(R.id.irs);
        Context c = content.getContext();
        // ActivityHolder finds the container by its plain name irs.
        assertSame(game, ActivityHolder.getCurrent().findGroup("irs"));

        // Each pair is a style and its expected height in dp: style 7 gives 80, style 8 gives 100
        // and style 0 gives 50. The width is always six times the height.
        for (int[] styleWidth : new int[][]{{7, 80}, {8, 100}, {0, 50}}) {
            PayCallback banner = new PayCallback(c, new AdData(styleWidth[0], new HashMap<String, String>()));
            // Only a media view is given, with no image, yet the background image must still be
            // set.
            banner.show(null, new View(c));
            int width = DisplayUtils.dp(c, styleWidth[1]);
            assertSame(content, banner.getParent());
            assertArrayEquals(new int[]{width * 6, width}, new int[]{banner.getLayoutParams().width, banner.getLayoutParams().height});
            assertNotNull(banner.backgroundImage.getDrawable());

            banner.findViewById(R.id.w_e).performClick();
            assertNull(banner.getParent());
            // the container's name is hidden: findGroup finds nothing to widen
            assertEquals(200, game.getLayoutParams().width);
        }
    }
}
