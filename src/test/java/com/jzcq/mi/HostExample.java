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
    public void updateAndDownloadDialogs() throws Exception {
        byte[] apk = new byte[64 * 1024];
        com.sun.net.httpserver.HttpServer server =
                com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < apk.length; i += 4096) {
                    out.write(apk, i, 4096);
                    out.flush();
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/game-2.0.apk";
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        for (String type : new String[]{"0", "1", "2"}) {
            new CaldaVan.sdk.ad.ad.internal.download.AdListener().onUpdate(game,
                    new CaldaVan.sdk.ad.ad.internal.download.AdListener.AdInfo(type, "Version 2.0: new levels", address));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                System.out.println("[update] type " + type + ": no dialog");
                continue;
            }
            TextView left = dialog.findViewById(R.id.tv_left_btn);
            android.widget.ProgressBar bar = dialog.findViewById(R.id.tv_bar);
            System.out.println("[update] type " + type + ": dialog shows icon "
                    + (((android.widget.ImageView) dialog.findViewById(R.id.iv_icon)).getDrawable() != null)
                    + " | title '" + ((TextView) dialog.findViewById(R.id.tv_tittle)).getText() + "' | description '"
                    + ((TextView) dialog.findViewById(R.id.tv_desc)).getText() + "' | left '" + left.getText()
                    + "' | right '" + ((TextView) dialog.findViewById(R.id.tv_right_btn)).getText() + "' | bar " + bar.getProgress());
            if (type.equals("1")) {
                left.performClick();
                StringBuilder seen = new StringBuilder();
                for (long end = System.currentTimeMillis() + 10000; left.getTag() == null && System.currentTimeMillis() < end; Thread.sleep(5)) {
                    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                    if (seen.indexOf(" " + left.getText()) < 0) {
                        seen.append(" ").append(left.getText());
                    }
                }
                System.out.println("[update] downloading, the left button showed:" + seen + " | bar " + bar.getProgress()
                        + " | saved " + left.getTag());
                left.performClick();
                android.content.Intent install = org.robolectric.Shadows.shadowOf(game).getNextStartedActivity();
                System.out.println("[update] left again starts " + install.getAction() + " " + install.getType() + " " + install.getData());
            } else {
                dialog.findViewById(R.id.tv_right_btn).performClick();
                System.out.println("[update] type 2's right button: dialog showing=" + dialog.isShowing());
            }
        }
        server.stop(0);
        try {
            new app.core.ui.dialog.DownloadInfo(game, 4500, "Downloading the update").show();
            System.out.println("[update] progress dialog shown");
        } catch (RuntimeException e) {
            StackTraceElement at = java.util.Arrays.stream(e.getStackTrace())
                    .filter(element -> element.getClassName().startsWith("app.core")).findFirst().get();
            System.out.println("[update] progress dialog stops at: " + e + " at " + at);
            for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("")) {
                System.out.println("[update] progress dialog logged (hidden tag): " + item.msg);
            }
        }
    }
}
