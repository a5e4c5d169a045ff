package com.jzcq.mi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import com.milelia.PopupActivity;

import CaldaVan.sdk.ad.model.AdResult;
import CaldaVan.sdk.ad.view.AdImageHolder;
import CaldaVan.sdk.ad.view.card.AdCardView;
import CaldaVan.sdk.core.CaldaVan.AdData;
import CaldaVan.sdk.core.CaldaVan.layouts.AdEvent;
import CaldaVan.sdk.core.CaldaVan.layouts.PayCallback;
import CaldaVan.util.util.core.core.StringDecoder;

/**
 * Plays the game's part under Robolectric: starts each screen by its intent and shows each view and dialog in an
 * activity, printing what each shows. Not part of the default test run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void popupScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupActivity.class);
        intent.putExtra(adsdk.base.support.text.codec.DownloadInfo.getText(new byte[]{}, 32), "Welcome back, commander!");
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
        System.out.println("[popup] shows: " + ((TextView) popup.findViewById(R.id.mq2)).getText()
                + " | orientation " + popup.getRequestedOrientation()
                + " | window y " + popup.getWindow().getAttributes().y);
        popup.findViewById(R.id.gok).performClick();
        System.out.println("[popup] after its close view: finishing=" + popup.isFinishing());
    }

    @Test
    public void caldaVanSdkAdViews() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(game);
        container.setId(R.id.irs);
        game.setContentView(container, new ViewGroup.LayoutParams(200, 300));

        AdCardView card = new AdCardView(game, new AdImageHolder("Star Miner", "Dig to the core", "Play now",
                Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888), null, "https://landing.example/star-miner"));
        card.onAdLoaded(new AdResult(null), "sign");
        System.out.println("[caldavan-sdk-ad-views] card shown: " + (card.getParent() != null)
                + " | title " + ((TextView) card.findViewById(R.id.x_b)).getText() + " | desc " + card.descText.getText()
                + " | cta " + ((TextView) card.findViewById(R.id.title_text)).getText()
                + " | media views " + card.mediaView.getChildCount() + " | shaking " + card.animatorSet.isStarted());
        card.descText.performClick();
        System.out.println("[caldavan-sdk-ad-views] card click opens: "
                + Shadows.shadowOf(game.getApplication()).getNextStartedActivity().getDataString());
        card.findViewById(R.id.w_e).performClick();
        System.out.println("[caldavan-sdk-ad-views] card after close: shown=" + (card.getParent() != null)
                + " shaking=" + card.animatorSet.isStarted());

        File file = File.createTempFile("cover", ".png");
        file.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, 1), "png", file);
        AdCardView byAddress = new AdCardView(game, new AdImageHolder("Star Miner", null, null, null, file.toURI().toString(), null));
        byAddress.onAdLoaded(new AdResult(new View(game)), "sign");
        for (int i = 0; i < 500 && byAddress.cachedBitmap == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap cover = ((BitmapDrawable) ((ImageView) byAddress.mediaView.getChildAt(0)).getDrawable()).getBitmap();
        System.out.println("[caldavan-sdk-ad-views] card image from " + file.toURI() + ": " + cover.getWidth() + "x" + cover.getHeight());
        byAddress.releaseBitmap();

        HashMap<String, String> values = new HashMap<>();
        for (int key : new int[]{109, 7, 19, 167}) {
            values.put(StringDecoder.decrypt(new byte[]{}, key), "150");
        }
        AdEvent message = new AdEvent(game, new AdData(0, values));
        message.show(Bitmap.createBitmap(50, 60, Bitmap.Config.ARGB_8888), null);
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) message.getLayoutParams();
        System.out.println("[caldavan-sdk-ad-views] native message at " + at.leftMargin + "," + at.topMargin + " size "
                + at.width + "x" + at.height + " | border " + message.container.getChildAt(2).getBackground().getClass().getSimpleName());
        message.container.getChildAt(3).performClick();
        System.out.println("[caldavan-sdk-ad-views] native message after its close button: shown=" + (message.getParent() != null));

        PayCallback banner = new PayCallback(game, new AdData(7, new HashMap<String, String>()));
        banner.show(null, new View(game));
        System.out.println("[caldavan-sdk-ad-views] wide banner (style 7) " + banner.getLayoutParams().width + "x"
                + banner.getLayoutParams().height + " | background " + (banner.backgroundImage.getDrawable() != null)
                + " | game container width " + container.getLayoutParams().width);
        banner.findViewById(R.id.w_e).performClick();
        System.out.println("[caldavan-sdk-ad-views] wide banner after close: shown=" + (banner.getParent() != null)
                + " | game container width " + container.getLayoutParams().width);
    }
}
