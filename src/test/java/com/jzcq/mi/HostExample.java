package com.jzcq.mi;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.milelia.PopupActivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import org.robolectric.Shadows;
import java.io.File;
import java.util.HashMap;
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
    public void xiaomiAdapters() {
        android.app.Activity game = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.FrameLayout root = new android.widget.FrameLayout(game);
        game.setContentView(root, new android.widget.FrameLayout.LayoutParams(300, 200));
        ad.core.unit.base.AdSlot slot = new ad.core.unit.base.AdSlot(1, "template-1", "", game.getClass().getName()) {
            @Override
            public void onLoaded() {
                System.out.println("[xiaomi] template slot loaded");
            }

            @Override
            public void onFailure(String source, String message, String code, String detail) {
                System.out.println("[xiaomi] template slot failed: code " + code + " | " + detail);
            }
        };
        ad.feed.callback.AdEvent template = new ad.feed.callback.AdEvent();
        template.showMessage(slot);
        android.view.ViewGroup container = template.attemptCount.get(1);
        System.out.println("[xiaomi] game layout " + root.getLayoutParams().width + "x" + root.getLayoutParams().height
                + " | ad container in the game: " + (container.getParent() == root) + " | shows: "
                + ((TextView) container.getChildAt(0)).getText() + " [" + ((TextView) container.getChildAt(1)).getText() + "]");
        container.getChildAt(1).performClick();
        System.out.println("[xiaomi] after close: container in the game " + (container.getParent() == root)
                + ", views in it " + container.getChildCount());
        template.onAdClosed(slot);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("[xiaomi] after onAdClosed: views in the game's layout " + root.getChildCount()
                + ", shown container " + template.attemptCount.get(1));
        slot.destroy();
        template.showMessage(new ad.core.unit.base.AdSlot(2, "", "", game.getClass().getName()) {
            @Override
            public void onFailure(String source, String message, String code, String detail) {
                System.out.println("[xiaomi] slot without placement failed: code " + code + " | " + detail);
            }
        });

        ad.feed.callback.MiFeedAdAdapter feed = new ad.feed.callback.MiFeedAdAdapter();
        feed.load(new ad.core.feed.load.AdLoader(0, "feed-1") {
            @Override
            public void onAdLoaded(ad.core.feed.data.SimpleFeedAdData data) {
                System.out.println("[xiaomi] feed ad loaded: " + data.getTitle() + " | " + data.getDescription() + " | "
                        + data.getCtaText() + " | icon " + data.getIconUrl() + " | images " + data.getImageUrls()
                        + " | logo " + data.getAdLogo().getWidth() + "x" + data.getAdLogo().getHeight());
            }
        });
        System.out.println("[xiaomi] feed ads kept: index 0 -> " + (ad.feed.callback.MiFeedAdAdapter.getLoadedAds(feed).get(0) != null));
        feed.load(new ad.core.feed.load.AdLoader(1, "") {
            @Override
            public void onAdError(String source, String message, String code, String detail) {
                System.out.println("[xiaomi] feed ad without placement failed: code " + code + " | " + detail);
            }
        });
    }

    @Test
    public void webPageScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.braratra.WebViewActivity.class);
        String address = "https://example.org/help.html";
        intent.putExtra(sdk.base.common.text.StringDecoder.Table.decode(new byte[]{}, 8), address);
        com.braratra.WebViewActivity page = Robolectric.buildActivity(com.braratra.WebViewActivity.class, intent).setup().get();
        org.robolectric.shadows.ShadowWebView web = org.robolectric.Shadows.shadowOf(page.webView);
        TextView title = page.findViewById(R.id.yrp);
        System.out.println("[web-page] opened with " + address + ": loads '" + web.getLastLoadedUrl() + "' | title '"
                + title.getText() + "' | loading view shown " + page.loadingView.isShown()
                + " | back button present " + (page.findViewById(R.id.deo) != null));
        web.getWebViewClient().onPageFinished(page.webView, address);
        web.getWebChromeClient().onReceivedTitle(page.webView, "Help centre");
        System.out.println("[web-page] page finished: loading view shown " + page.loadingView.isShown() + " | title '" + title.getText() + "'");
        web.getWebViewClient().onReceivedError(page.webView, -2, "net::ERR_NAME_NOT_RESOLVED", address);
        System.out.println("[web-page] failed load: error view shown " + page.errorLayout.isShown()
                + " | its message '" + ((TextView) page.findViewById(R.id.mau)).getText() + "', retry '" + page.retryText.getText() + "'");
        page.retryText.performClick();
        System.out.println("[web-page] after retry: error view shown " + page.errorLayout.isShown() + " | loads '" + web.getLastLoadedUrl() + "'");
        web.getWebChromeClient().onJsAlert(page.webView, address, "Progress saved", new android.webkit.JsResult(r -> { }));
        System.out.println("[web-page] page alert in a dialog: '" + org.robolectric.Shadows.shadowOf(
                org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage() + "'");
        web.getDownloadListener().onDownloadStart("https://example.org/game.apk", "agent", "", "application/octet-stream", 1);
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        System.out.println("[web-page] download asks first: dialog showing " + ask.isShowing());
        ask.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowDownloadManager downloads = org.robolectric.Shadows.shadowOf(
                (android.app.DownloadManager) page.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        org.robolectric.shadows.ShadowDownloadManager.ShadowRequest request = org.robolectric.Shadows.shadowOf(downloads.getRequest(0));
        System.out.println("[web-page] confirmed: " + downloads.getRequestCount() + " download enqueued, " + request.getUri()
                + " titled '" + request.getTitle() + "' to " + request.getDestination());
        com.braratra.WebViewActivity.JsBridge bridge = (com.braratra.WebViewActivity.JsBridge)
                web.getJavascriptInterface(sdk.base.common.text.StringDecoder.decode(new byte[]{}, 189));
        bridge.giveReward("50");
        System.out.println("[web-page] bridge giveReward(50): result " + org.robolectric.Shadows.shadowOf(page).getResultCode());
        bridge.jumpTo("https://example.org/next.html");
        System.out.println("[web-page] bridge jumpTo: result " + org.robolectric.Shadows.shadowOf(page).getResultCode());
        bridge.goback();
        System.out.println("[web-page] bridge goback: finishing " + page.isFinishing());
        com.braratra.WebViewActivity none = Robolectric.buildActivity(com.braratra.WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.braratra.WebViewActivity.class)).setup().get();
        System.out.println("[web-page] opened with no address: notice shown " + (org.robolectric.shadows.ShadowToast.getLatestToast() != null)
                + " | finishing " + none.isFinishing());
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

    @Test
    public void realNameScreens() {
        // the game hands in its listeners
        gamesdk.platform.account.ui.DownloadInfo.messageView =
                name -> System.out.println("[real-name screens] registration hands on: " + name);
        sdk.account.core.ui.WaitTimeInfo.messageView =
                name -> System.out.println("[real-name screens] verification hands on: " + name);
        org.robolectric.shadows.ShadowLooper looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());

        com.account.RealNameRegisterActivity register =
                Robolectric.buildActivity(com.account.RealNameRegisterActivity.class).setup().get();
        TextView agreement = register.findViewById(R.id.tv_agreement);
        System.out.println("[real-name screens] registration agreement text: " + agreement.getText());
        android.text.Spanned links = (android.text.Spanned) agreement.getText();
        for (android.text.style.ClickableSpan link : links.getSpans(0, links.length(), android.text.style.ClickableSpan.class)) {
            link.onClick(agreement);
            Intent opened = org.robolectric.Shadows.shadowOf(register).getNextStartedActivity();
            System.out.println("[real-name screens] link '" + links.subSequence(links.getSpanStart(link), links.getSpanEnd(link))
                    + "' opens " + opened.getComponent().getClassName() + " with " + opened.getExtras());
        }
        int[] fields = {R.id.a6c, R.id.yck, R.id.sl2, R.id.tso, R.id.ljg};
        String[] values = {"Chen Ming", "secret", "secret", "11010519491231002X", "1380013800"};
        for (int i = 0; i < fields.length; i++) {
            ((android.widget.EditText) register.findViewById(fields[i])).setText(values[i]);
        }
        looper.idleFor(java.time.Duration.ofSeconds(3));
        System.out.println("[real-name screens] 3 s after a wrong phone: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.tv_realname_register).performClick();
        System.out.println("[real-name screens] register, agreement unticked: asks '"
                + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing() + "' (dialog showing)");
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((android.widget.CheckBox) register.findViewById(R.id.bkl)).setChecked(true);
        register.findViewById(R.id.tv_realname_register).performClick();
        System.out.println("[real-name screens] register with that phone: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) register.findViewById(R.id.ljg)).setText("13800138000");
        register.findViewById(R.id.tv_realname_register).performClick();
        looper.idleFor(java.time.Duration.ofSeconds(2));
        System.out.println("[real-name screens] registration finishing=" + register.isFinishing());

        for (int round = 0; round < 2; round++) {
            com.app.realname.RealNameActivity verify =
                    Robolectric.buildActivity(com.app.realname.RealNameActivity.class).setup().get();
            int[] ids = {R.id.a6c, R.id.yck, R.id.sl2, R.id.ljg};
            String[] typed = {"Chen Ming", "secret", "secret", "11010519491231002X"};
            for (int i = 0; i < ids.length; i++) {
                ((android.widget.EditText) verify.findViewById(ids[i])).setText(typed[i]);
            }
            verify.findViewById(R.id.tv_realname_login).performClick();
            looper.idleFor(java.time.Duration.ofSeconds(2));
            System.out.println("[real-name screens] verification round " + (round + 1) + ": last message '"
                    + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "', finishing=" + verify.isFinishing());
        }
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
