/*
 * Robolectric tests for the interstitial (AppraiseManager) and template (AdListener) views. Images
 * are real PNG files in a temporary folder and load off the main thread. waitFor sleeps and drains
 * the main looper until a condition holds or about three seconds pass. idleFor advances the main
 * looper's clock to drive the countdown and auto-dismiss. dismissed counts calls to the slot's
 * dismiss callback.
 */
package com.jzcq.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import CaldaVan.ads.core.CaldaVan.AdHolder;
import CaldaVan.ads.core.CaldaVan.AdSlot;
import CaldaVan.ads.core.CaldaVan.interstitial.AppraiseManager;
import CaldaVan.ads.core.CaldaVan.template.AdListener;
import CaldaVan.ads.core.common.AdData;
import CaldaVan.ads.core.common.BidInfo;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;
    /**
     * JUnit builds a new instance for each test, so this count starts at zero every time.
     */
    private int dismissed;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String image(int width, int height) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Tries up to 300 rounds of 10 ms; the final assert fails the test if the condition never
     * held.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private AppraiseManager interstitial(String imageUrl, View media) {
        AdSlot slot = new AdSlot(new AdData(1, AdData.Styles.DEFAULT_STYLE));
        slot.setImageUrl(imageUrl);
        slot.setMediaView(media);
        slot.setTargetUrl("https://example.com/game");
        slot.setOnDismissed(() -> dismissed++);
        AppraiseManager view = new AppraiseManager(activity, slot);
        view.bindData(new BidInfo(120), "interstitial");
        return view;
    }

    private static int heightFor(View view, int width) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    private static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void interstitialShowsOverTheActivityPutsInItsImageCountsDownAndDismissesItself() throws Exception {
        AppraiseManager view = interstitial(image(300, 200), null);
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        waitFor(() -> view.adContainer.findViewById(R.id.zd8) != null);
        // A 300 by 200 image is wide, so it fills the width (-1 is MATCH_PARENT) and the container
        // takes its ratio: at 600 wide, 600 * 200 / 300 gives 400 high.
        assertEquals(-1, view.adContainer.findViewById(R.id.zd8).getLayoutParams().width);
        assertEquals(400, heightFor(view.adContainer, 600));
        assertEquals("Ad", ((TextView) view.linearLayout.getChildAt(0)).getText().toString());

        // Clicking the root layout opens the slot's target URL, seen as the data of the next
        // started activity.
        view.rootView.findViewById(R.id.irs).performClick();
        assertEquals("https://example.com/game", Shadows.shadowOf(activity).getNextStartedActivity().getDataString());

        // After about one second the skip label is visible and reads 3. About three seconds later
        // the view has removed itself and called the dismiss callback once.
        idleFor(1100);
        assertEquals(View.VISIBLE, view.skipView.getVisibility());
        assertEquals("3", view.skipView.getText().toString());
        idleFor(3000);
        assertNull(view.getParent());
        assertEquals(1, dismissed);
    }

    @Test
    public void smallImageKeepsItsSizeAndOnlyAWideImageSetsTheRatio() throws Exception {
        // The wide 100 by 50 image keeps its own pixel area and sets a 2:1 ratio, so the container
        // is 300 high at a width of 600. The 200 by 400 image, taller than wide, fills the width
        // but sets no ratio, and its container measures 600 by 600.
        AppraiseManager small = interstitial(image(100, 50), null);
        AppraiseManager tall = interstitial(image(200, 400), null);
        waitFor(() -> small.adContainer.getChildCount() > 0 && tall.adContainer.getChildCount() > 0);
        assertEquals(100 * 50, small.adContainer.getChildAt(0).getLayoutParams().width * small.adContainer.getChildAt(0).getLayoutParams().height);
        assertEquals(300, heightFor(small.adContainer, 600));
        assertEquals(-1, tall.adContainer.findViewById(R.id.zd8).getLayoutParams().width);
        assertEquals(600, heightFor(tall.adContainer, 600));
    }

    @Test
    public void mediaViewGoesInAtFourToThreeOverItsCoverImage() throws Exception {
        View media = new View(activity);
        AppraiseManager view = interstitial(image(40, 30), media);
        // With a media view the container measures 4:3, so 600 wide gives 450 high. The media view
        // sits above the cover at index 2, and the ad-mark row above it at index 3.
        assertEquals(450, heightFor(view.adContainer, 600));
        assertSame(media, view.adContainer.getChildAt(2));
        assertSame(view.linearLayout, view.adContainer.getChildAt(3));
        waitFor(() -> ((ImageView) view.adContainer.getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void imageThatCannotBeLoadedLeavesTheViewWorking() throws Exception {
        String missing = new File(folder.getRoot(), "missing.png").getPath();
        AppraiseManager known = interstitial(missing, null);
        // The failed load is detected once adData holds a value under a decoded key. No image is
        // added, and the countdown still dismisses the view after about four seconds.
        waitFor(() -> known.adData.getValue(CaldaVan.common.common.core.core.TextDecoder.decode(new byte[]{}, 7)) != null);
        assertEquals(0, known.adContainer.getChildCount());
        idleFor(4100);
        assertNull(known.getParent());
        assertEquals(1, dismissed);
    }

    @Test
    public void inLandscapeTheInterstitialTakesItsSideBySideLayout() {
        // Landscape qualifiers take effect only in a new activity, so the one from startGame is
        // replaced.
        RuntimeEnvironment.setQualifiers("+land");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppraiseManager view = interstitial(null, null);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) view.rootView.findViewById(R.id.irs)).getOrientation());
        // In landscape the width follows an exact 400 height, square here.
        view.adContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertEquals(400, view.adContainer.getMeasuredWidth());
    }

    @Test
    public void templateViewReadsItsTemplateAndShowsItsImageUnderTheAdMark() throws Exception {
        AdHolder ad = new AdHolder(new AdData(1, AdData.Styles.DEFAULT_STYLE));
        // The template under the decoded key is an empty JSON object, and the title shown comes
        // from the Info set next.
        ad.putTemplate(CaldaVan.util.util.core.core.TextDecoder.decode(new byte[]{}, 153), "{}");
        ad.setInfo(new AdSlot.Info("Dragon Raid", null, null));
        ad.setImageUrl(image(320, 100));
        AdListener view = new AdListener(activity, ad);
        assertSame(activity.findViewById(android.R.id.content), view.getParent());
        assertEquals("Dragon Raid", view.titleView.getText().toString());
        waitFor(() -> view.imageLayout.findViewById(R.id.zd8) != null);
        assertEquals(320, ((ImageView) view.findViewById(R.id.zd8)).getDrawable().getIntrinsicWidth());
        // The logo row is the image layout's last child, so it is drawn over the image.
        assertSame(view.logoLayout, view.imageLayout.getChildAt(view.imageLayout.getChildCount() - 1));
        assertEquals("Ad", ((TextView) view.logoLayout.getChildAt(0)).getText().toString());
    }
}
