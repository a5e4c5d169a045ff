package com.jzcq.mi;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.milelia.PopupActivity;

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
    public void caldaVanAdViews() throws Exception {
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        java.io.File png = java.io.File.createTempFile("adimage", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(640, 360, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        CaldaVan.ads.core.common.AdData data = new CaldaVan.ads.core.common.AdData(1, CaldaVan.ads.core.common.AdData.Styles.DEFAULT_STYLE);
        CaldaVan.ads.core.CaldaVan.AdSlot withTexts = new CaldaVan.ads.core.CaldaVan.AdSlot(data);
        withTexts.setInfo(new CaldaVan.ads.core.CaldaVan.AdSlot.Info("Dragon Raid", "Raid with friends", "Play"));
        try {
            new CaldaVan.ads.core.CaldaVan.interstitial.AppraiseManager(game, withTexts).bindData(new CaldaVan.ads.core.common.BidInfo(150), "interstitial");
        } catch (RuntimeException e) {
            System.out.println("[ads-views] interstitial with texts stops: " + e);
        }
        CaldaVan.ads.core.CaldaVan.AdSlot slot = new CaldaVan.ads.core.CaldaVan.AdSlot(data);
        slot.setImageUrl(png.getPath());
        slot.setTargetUrl("https://example.com/dragon-raid");
        slot.setOnDismissed(() -> System.out.println("[ads-views] the ad heard it was dismissed"));
        CaldaVan.ads.core.CaldaVan.interstitial.AppraiseManager interstitial =
                new CaldaVan.ads.core.CaldaVan.interstitial.AppraiseManager(game, slot);
        interstitial.bindData(new CaldaVan.ads.core.common.BidInfo(150), "interstitial");
        for (int i = 0; i < 300 && interstitial.adContainer.getChildCount() == 0; i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        interstitial.adContainer.measure(android.view.View.MeasureSpec.makeMeasureSpec(640, android.view.View.MeasureSpec.EXACTLY), 0);
        System.out.println("[ads-views] interstitial over the game: " + (interstitial.getParent() == game.findViewById(android.R.id.content))
                + " | its own layout attached: " + (interstitial.rootView.getParent() != null)
                + " | media area: " + interstitial.adContainer.getChildCount() + " views, 640 wide x "
                + interstitial.adContainer.getMeasuredHeight() + " high");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        System.out.println("[ads-views] after 1.1 s the skip view shows: " + interstitial.skipView.getText());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
        System.out.println("[ads-views] after 4.1 s still over the game: " + (interstitial.getParent() != null));

        CaldaVan.ads.core.CaldaVan.AdHolder template = new CaldaVan.ads.core.CaldaVan.AdHolder(data);
        template.putTemplate(CaldaVan.util.util.core.core.TextDecoder.decode(new byte[]{}, 153), "{}");
        template.setInfo(new CaldaVan.ads.core.CaldaVan.AdSlot.Info("Dragon Raid", null, null));
        template.setImageUrl(png.getPath());
        CaldaVan.ads.core.CaldaVan.template.AdListener view = new CaldaVan.ads.core.CaldaVan.template.AdListener(game, template);
        for (int i = 0; i < 300 && view.imageLayout.findViewById(R.id.zd8) == null; i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        android.widget.ImageView image = view.findViewById(R.id.zd8);
        System.out.println("[ads-views] template view over the game: " + (view.getParent() == game.findViewById(android.R.id.content))
                + " | title: " + view.titleView.getText() + " | image: " + image.getDrawable().getIntrinsicWidth() + "x"
                + image.getDrawable().getIntrinsicHeight() + " | ad mark: "
                + ((TextView) view.logoLayout.getChildAt(0)).getText());
        png.delete();
    }
}
