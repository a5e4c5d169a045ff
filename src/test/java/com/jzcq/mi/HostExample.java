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
    public void nativeContainerAd() {
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.util.DisplayMetrics screen = game.getResources().getDisplayMetrics();
        System.out.println("[native-container] screen " + screen.widthPixels + "x" + screen.heightPixels);
        android.graphics.Bitmap icon = android.graphics.BitmapFactory.decodeResource(game.getResources(), R.drawable.app_icon);
        for (int value : new int[]{120, 300, 600}) {
            java.util.Map<String, String> params = new java.util.HashMap<>();
            // width, height, left and top are read under hidden keys, all empty here: one value stands for all four
            params.put(adsdk.common.lang.text.codec.StringTable.decrypt(new byte[]{}, 14), String.valueOf(value));
            adsdk.core.ui.view.container.AdContainerView ad = new adsdk.core.ui.view.container.AdContainerView(game,
                    new adsdk.core.ui.view.AdData("banner", "GameActivity", "unit-" + value, "plain", "t1", params));
            boolean shown = ad.showAd(icon);
            android.widget.FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) ad.getLayoutParams();
            System.out.println("[native-container] params " + value + ": shown=" + shown
                    + (lp == null ? "" : " at " + lp.leftMargin + "," + lp.topMargin + " size " + lp.width + "x" + lp.height)
                    + " media children " + ad.mediaView.getChildCount() + " in " + (ad.getParent() == null ? "nothing" : "the activity's content"));
            if (shown) {
                (value == 120 ? ad.closeButton : ad.skipButton).performClick();
                System.out.println("[native-container] after its " + (value == 120 ? "close" : "skip") + " button: in "
                        + (ad.getParent() == null ? "nothing" : "the activity's content"));
            }
        }
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("AdData")) {
            System.out.println("[native-container] log: " + item.msg);
        }
    }
}
