/*
 * Drives the app's screens, dialogs and ad views under Robolectric and prints what each shows
 * rather than asserting it. Each test builds either the screen's own activity from an intent or a
 * bare Activity as host. It then sets fields or calls the component's entry method, and advances
 * the shared main-looper shadow so that posted and delayed work runs before any state is read.
 * waitFor adds real sleeps between looper idles for work finished on other threads, such as an
 * image load from a temp file or a download from a local HttpServer. Every observation goes
 * through show as one tagged line on standard out.
 */
package com.jzcq.mi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;

import com.account.RealNameRegisterActivity;
import com.app.realname.RealNameActivity;
import com.braratra.WebViewActivity;
import com.milelia.PopupActivity;

/**
 * Plays the game's part under Robolectric: starts each screen by its intent and shows each view and dialog in an
 * activity, printing what each shows. Not part of the default test run: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Shared by all tests. Main-thread runnables and delayed messages posted by the screens run
     * when this shadow is idled, so every read of their effects comes after idle or idleFor.
     */
    private final ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());

    private static void show(String line) {
        System.out.println(line);
    }

    /**
     * Takes a Dialog or a View and looks the id up on it. An absent id throws NullPointerException
     * and a non-text view throws ClassCastException. A null text prints as "null", because
     * getText's CharSequence result selects the Object overload of String.valueOf.
     */
    private static String text(Object view, int id) {
        return String.valueOf(((TextView) (view instanceof Dialog ? ((Dialog) view).findViewById(id) : ((View) view).findViewById(id))).getText());
    }

    /**
     * Checks up to 500 times, sleeping 10 ms and idling the looper between checks, so it stops
     * after roughly 5 s of sleep even if done never turns true. Callers then print whatever state
     * exists. The sleep lets worker threads progress, and the idle runs the main-thread callbacks
     * they post.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            looper.idle();
        }
    }

    @Test
    public void popupScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupActivity.class);
        // The message travels as an extra under the key this decoder call returns, the same call
        // PopupAndWidgetsTest.startPopup uses.
        intent.putExtra(adsdk.base.support.text.codec.DownloadInfo.getText(new byte[]{}, 32), "Welcome back, commander!");
        // setup runs create, start, postCreate, resume and visible, so messageView is filled and
        // the orientation requested before either is read.
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
        show("[popup] shows: " + popup.messageView.getText() + " | orientation " + popup.getRequestedOrientation());
        // gok is clicked as the close control; isFinishing then shows whether that click ended the
        // activity.
        popup.findViewById(R.id.gok).performClick();
        show("[popup] after its close view: finishing=" + popup.isFinishing());
    }

    @Test
    public void realNameScreens() {
        // Both hooks are static fields assigned before the screens are built. Each prints the name
        // a screen passes on after a successful registration or verification.
        gamesdk.platform.account.ui.DownloadInfo.listener = name -> show("[real-name] registration hands on: " + name);
        sdk.account.core.ui.WaitTimeInfo.listener = name -> show("[real-name] verification hands on: " + name);
        RealNameRegisterActivity register = Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
        TextView agreement = register.findViewById(R.id.tv_agreement);
        Spanned links = (Spanned) agreement.getText();
        // Each link span is clicked directly rather than by touch. getNextStartedActivity removes
        // the intent it returns, so each pass reads the intent its own click started. A click that
        // starts nothing leaves opened null and throws.
        for (ClickableSpan link : links.getSpans(0, links.length(), ClickableSpan.class)) {
            link.onClick(agreement);
            Intent opened = Shadows.shadowOf(register).getNextStartedActivity();
            // The link's label is the text its span covers, cut out by span start and end.
            show("[real-name] link '" + links.subSequence(links.getSpanStart(link), links.getSpanEnd(link)) + "' opens "
                    + opened.getComponent().getShortClassName() + " with " + opened.getExtras());
        }
        // fields and values pair by index: yck and sl2 get the same password, tso the ID number,
        // and ljg a ten-digit phone, one digit short of the 11 the screen's hint asks for.
        int[] fields = {R.id.a6c, R.id.yck, R.id.sl2, R.id.tso, R.id.ljg};
        String[] values = {"Chen Ming", "secret", "secret", "11010519491231002X", "1380013800"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) register.findViewById(fields[i])).setText(values[i]);
        }
        // The format hint appears 3 s after the last edit, so idling 3 s makes it the latest
        // toast.
        looper.idleFor(Duration.ofSeconds(3));
        show("[real-name] 3 s after a wrong phone: " + ShadowToast.getTextOfLatestToast());
        // bkl has not been ticked, so this click raises an alert dialog instead of registering;
        // the dialog is dismissed before the retry.
        register.findViewById(R.id.tv_realname_register).performClick();
        show("[real-name] register, agreement unticked: asks " + ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ((CheckBox) register.findViewById(R.id.bkl)).setChecked(true);
        ((EditText) register.findViewById(R.id.ljg)).setText("13800138000");
        // Now bkl is ticked and the phone has 11 digits, so the same click passes both checks.
        register.findViewById(R.id.tv_realname_register).performClick();
        // Two seconds cover the delayed step after a successful register, as idle(2) does in
        // RealNameScreensTest.
        looper.idleFor(Duration.ofSeconds(2));
        show("[real-name] registration finishing=" + register.isFinishing());
        // The second round repeats the first with identical values, so it shows how the screen
        // treats a name it has already accepted.
        for (int round = 1; round <= 2; round++) {
            RealNameActivity verify = Robolectric.buildActivity(RealNameActivity.class).setup().get();
            int[] ids = {R.id.a6c, R.id.yck, R.id.sl2, R.id.ljg};
            // The index expression i == 3 ? 3 : i gives i for every i from 0 to 3. So ljg on this
            // screen receives values[3], the ID number, whereas on the register screen it took the
            // phone.
            for (int i = 0; i < ids.length; i++) {
                ((EditText) verify.findViewById(ids[i])).setText(values[i == 3 ? 3 : i]);
            }
            verify.findViewById(R.id.tv_realname_login).performClick();
            looper.idleFor(Duration.ofSeconds(2));
            show("[real-name] verification " + round + ": '" + ShadowToast.getTextOfLatestToast() + "', finishing=" + verify.isFinishing());
        }
    }

    @Test
    public void webPageScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        String address = "https://example.org/help.html";
        // Same extra key that RealNameScreensTest reads from the intents the agreement links
        // start, so this intent has the shape those links produce.
        intent.putExtra(sdk.base.common.text.StringDecoder.Table.decode(new byte[]{}, 8), address);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The shadow records the last loadUrl call and the WebViewClient, DownloadListener and
        // JavaScript interfaces the page registered.
        ShadowWebView web = Shadows.shadowOf(page.webView);
        // yrp is looked up from the window's root view; loadingView.isShown tells whether the
        // spinner is visible right after setup.
        show("[web-page] opened with " + address + ": loads '" + web.getLastLoadedUrl() + "' | title '" + text(page.webView.getRootView(), R.id.yrp)
                + "' | loading " + page.loadingView.isShown());
        // The client callbacks are called by hand, a finish first and then an error with code -2,
        // which is WebViewClient.ERROR_HOST_LOOKUP. The printed state is therefore what remains
        // when an error follows a finished load.
        web.getWebViewClient().onPageFinished(page.webView, address);
        web.getWebViewClient().onReceivedError(page.webView, -2, "net::ERR_NAME_NOT_RESOLVED", address);
        show("[web-page] finished, then failed: loading " + page.loadingView.isShown() + " | error view " + page.errorLayout.isShown());
        // retryText is clicked to see whether the error view goes away.
        page.retryText.performClick();
        show("[web-page] after retry: error view " + page.errorLayout.isShown());
        // The listener gets an apk URL, empty content disposition and length 1. The confirm dialog
        // it raises is accepted with the positive button, and the looper is idled so the enqueue
        // can run.
        web.getDownloadListener().onDownloadStart("https://example.org/game.apk", "agent", "", "application/octet-stream", 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        looper.idle();
        // The DownloadManager shadow counts requests enqueued through the activity's download
        // service.
        show("[web-page] confirmed download: " + Shadows.shadowOf((android.app.DownloadManager)
                page.getSystemService(android.content.Context.DOWNLOAD_SERVICE)).getRequestCount() + " enqueued");
        // The JavaScript interface is fetched under the name this decoder call returns and cast to
        // the page's JsBridge class.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge)
                web.getJavascriptInterface(sdk.base.common.text.StringDecoder.decode(new byte[]{}, 189));
        // Bridge methods are called on the test thread. The result code set by giveReward and the
        // finishing state after goback are read from the activity.
        bridge.giveReward("50");
        show("[web-page] bridge giveReward(50): result " + Shadows.shadowOf(page).getResultCode());
        bridge.goback();
        show("[web-page] bridge goback: finishing " + page.isFinishing());
        // An intent without the address extra, to see whether the page finishes at once.
        WebViewActivity none = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)).setup().get();
        show("[web-page] no address: finishing " + none.isFinishing());
    }

    @Test
    public void updateAndDownloadDialogs() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 64 * 1024);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[64 * 1024]);
            }
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/game-2.0.apk";
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Each type gets a new listener with the same description and URL, so only the type
        // decides which dialog, if any, appears.
        for (String type : new String[]{"0", "1", "2"}) {
            new CaldaVan.sdk.ad.ad.internal.download.AdListener().onUpdate(game,
                    new CaldaVan.sdk.ad.ad.internal.download.AdListener.AdInfo(type, "Version 2.0: new levels", address));
            looper.idle();
            // getLatestDialog can still return an earlier round's dialog; a null or hidden one is
            // reported as no dialog and the round is skipped.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                show("[update] type " + type + ": no dialog");
                continue;
            }
            TextView left = dialog.findViewById(R.id.tv_left_btn);
            show("[update] type " + type + ": dialog shows '" + text(dialog, R.id.tv_desc) + "'");
            if (type.equals("1")) {
                // The first left click starts the download. waitFor ends once the button's tag is
                // set, and the tag is then printed with the button text and bar progress.
                left.performClick();
                waitFor(() -> left.getTag() != null);
                show("[update] downloaded: button '" + left.getText() + "' | bar "
                        + ((android.widget.ProgressBar) dialog.findViewById(R.id.tv_bar)).getProgress() + " | saved " + left.getTag());
                // A second click on the same button is expected to start an activity, whose action
                // and data are printed; if nothing starts, install is null and this throws.
                left.performClick();
                Intent install = Shadows.shadowOf(game).getNextStartedActivity();
                show("[update] left again starts " + install.getAction() + " " + install.getData());
            } else {
                // Any other type that showed a dialog gets its right button clicked, and the
                // dialog's showing state is printed.
                dialog.findViewById(R.id.tv_right_btn).performClick();
                show("[update] type 2's right button: dialog showing=" + dialog.isShowing());
            }
        }
        // The server is stopped before the progress dialog, which does not use it.
        server.stop(0);
        try {
            // Any RuntimeException from show is caught and printed, so the test still completes.
            new app.core.ui.dialog.DownloadInfo(game, 4500, "Downloading the update").show();
        } catch (RuntimeException e) {
            show("[update] progress dialog stops at its hidden layout name: " + e);
        }
    }

    @Test
    public void caldaVanAdViews() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A blank 640 x 360 PNG in a temp file serves as the image URL, so the ad loads its
        // picture from disk; deleteOnExit removes the file when the JVM ends.
        File png = File.createTempFile("adimage", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The slot carries the image path and a callback that prints when the ad reports being
        // dismissed.
        var data = new CaldaVan.ads.core.common.AdData(1, CaldaVan.ads.core.common.AdData.Styles.DEFAULT_STYLE);
        var slot = new CaldaVan.ads.core.CaldaVan.AdSlot(data);
        slot.setImageUrl(png.getPath());
        slot.setOnDismissed(() -> show("[ads-views] the ad heard it was dismissed"));
        var interstitial = new CaldaVan.ads.core.CaldaVan.interstitial.AppraiseManager(game, slot);
        interstitial.bindData(new CaldaVan.ads.core.common.BidInfo(150), "interstitial");
        // The image arrives asynchronously, so the wait ends once adContainer holds a child.
        waitFor(() -> interstitial.adContainer.getChildCount() > 0);
        // Reports whether the interstitial was attached directly to the activity's content frame
        // and whether its rootView sits inside it.
        show("[ads-views] image-only interstitial over the game: " + (interstitial.getParent() == game.findViewById(android.R.id.content))
                + " | its layout in the view: " + (interstitial.rootView.getParent() == interstitial));
        // The clock is advanced 1.1 s to read the skip text, then 3 s more, 4.1 s in all, to check
        // whether the ad is still attached.
        looper.idleFor(Duration.ofMillis(1100));
        show("[ads-views] after 1.1 s the skip view shows: " + interstitial.skipView.getText());
        looper.idleFor(Duration.ofMillis(3000));
        show("[ads-views] after 4.1 s still over the game: " + (interstitial.getParent() != null));
        // Adding title, description and button text changes what the next interstitial binds. A
        // RuntimeException from bindData is printed with the first stack frame named parseColor,
        // or null if there is none.
        slot.setInfo(new CaldaVan.ads.core.CaldaVan.AdSlot.Info("Dragon Raid", "Raid with friends", "Play"));
        try {
            new CaldaVan.ads.core.CaldaVan.interstitial.AppraiseManager(game, slot).bindData(new CaldaVan.ads.core.common.BidInfo(150), "interstitial");
        } catch (RuntimeException e) {
            show("[ads-views] interstitial with texts stops: " + e + " in " + java.util.Arrays.stream(e.getStackTrace())
                    .filter(f -> f.getMethodName().equals("parseColor")).findFirst().orElse(null));
        }

        var template = new CaldaVan.ads.core.CaldaVan.AdHolder(data);
        // A template is stored under the key this decoder call returns, with an empty JSON object
        // as its body; the info carries only a title.
        template.putTemplate(CaldaVan.util.util.core.core.TextDecoder.decode(new byte[]{}, 153), "{}");
        template.setInfo(new CaldaVan.ads.core.CaldaVan.AdSlot.Info("Dragon Raid", null, null));
        template.setImageUrl(png.getPath());
        var view = new CaldaVan.ads.core.CaldaVan.template.AdListener(game, template);
        // Waits until a view with id zd8 appears inside imageLayout.
        waitFor(() -> view.imageLayout.findViewById(R.id.zd8) != null);
        // The ad mark is read from the first child of logoLayout, cast to TextView.
        show("[ads-views] template view over the game: " + (view.getParent() != null) + " | title: " + view.titleView.getText()
                + " | ad mark: " + ((TextView) view.logoLayout.getChildAt(0)).getText());
    }

    /**
     * NATIVE graphics mode makes Canvas draw real pixels into Bitmaps, so the pixel reads and text
     * sizes below reflect actual rendering.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetsInAGameLayout() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // jbd is passed as 16dp through a built attribute set, as a layout XML would supply it.
        var round = new com.widget.RoundCornerImageView(game, Robolectric.buildAttributeSet().addAttribute(R.attr.jbd, "16dp").build());
        round.setImageResource(R.drawable.app_icon);
        // The same three attributes PopupAndWidgetsTest sets in px are given here in dp; there,
        // i9n is the size the text never goes below.
        var fit = new CaldaVan.core.common.common.widget.DownloadInfo(game, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.i9n, "6dp").addAttribute(R.attr.a0z, "20dp").addAttribute(R.attr.b5a, "4dp").build());
        fit.setText("Season pack: 2.0 GB");
        LinearLayout layout = new LinearLayout(game);
        layout.addView(round, 96, 96);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the text view is 100 px wide and as tall
        // as its content.
        layout.addView(fit, 100, -2);
        game.setContentView(layout);
        // Idling runs the layout pass, so both views have nonzero sizes before drawing;
        // Bitmap.createBitmap below throws for a zero width or height.
        looper.idle();
        Bitmap drawn = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        // The corner pixel is compared with the centre and with a pixel of the resource decoded at
        // its own size, so a cleared corner can be told apart from image content.
        round.draw(new Canvas(drawn));
        show(String.format("[widgets] rounded image: corner #%08x | middle #%08x, the image's #%08x", drawn.getPixel(1, 1),
                drawn.getPixel(48, 48), BitmapFactory.decodeResource(game.getResources(), R.drawable.app_icon).getPixel(24, 24)));
        // Drawn once at its laid-out size, as drawText in PopupAndWidgetsTest does, before the
        // size and bounds are read.
        fit.draw(new Canvas(Bitmap.createBitmap(fit.getWidth(), fit.getHeight(), Bitmap.Config.ARGB_8888)));
        show("[widgets] '" + fit.getText() + "' in " + fit.getWidth() + " px: text size " + fit.getTextSize() + " px, bounds "
                + fit.getmMinTextSize() + "-" + fit.getmMaxTextSize());
    }

    @Test
    public void caldaVanSdkAdViews() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(game);
        // The content frame is fixed at 200 x 300 px, so the views below are placed against a
        // known parent; its width is printed after the banner shows.
        game.setContentView(container, new ViewGroup.LayoutParams(200, 300));
        // The holder gets title, description and button text, a blank 120 x 80 bitmap, a null
        // fifth argument and a landing URL.
        var card = new CaldaVan.sdk.ad.view.card.AdCardView(game,
                new CaldaVan.sdk.ad.view.AdImageHolder("Star Miner", "Dig to the core", "Play now",
                        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888), null, "https://landing.example/star-miner"));
        // After onAdLoaded, title_text and x_b are read by id, descText from its field, and the
        // started state of animatorSet is printed.
        card.onAdLoaded(new CaldaVan.sdk.ad.model.AdResult(null), "sign");
        show("[sdk-ad-views] card: " + text(card, R.id.title_text) + " | " + card.descText.getText() + " | " + text(card, R.id.x_b)
                + " | shaking " + card.animatorSet.isStarted());
        // w_e is clicked as the close control; removal is judged by the card losing its parent.
        card.findViewById(R.id.w_e).performClick();
        show("[sdk-ad-views] card after close: shown=" + (card.getParent() != null));

        HashMap<String, String> values = new HashMap<>();
        // Four keys from the decoder all map to "150", and the data is built with style 0.
        for (int key : new int[]{109, 7, 19, 167}) {
            values.put(CaldaVan.util.util.core.core.StringDecoder.decrypt(new byte[]{}, key), "150");
        }
        var message = new CaldaVan.sdk.core.CaldaVan.layouts.AdEvent(game,
                new CaldaVan.sdk.core.CaldaVan.AdData(0, values));
        // show gets a 50 x 60 bitmap and null; the placement is then read from the message's
        // FrameLayout params.
        message.show(Bitmap.createBitmap(50, 60, Bitmap.Config.ARGB_8888), null);
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) message.getLayoutParams();
        show("[sdk-ad-views] native message at " + at.leftMargin + "," + at.topMargin + " size " + at.width + "x" + at.height);
        // The fourth child of container is clicked as the close control.
        message.container.getChildAt(3).performClick();
        show("[sdk-ad-views] native message after close: shown=" + (message.getParent() != null));

        // Style 7 with an empty map, shown with a placeholder View; its size is printed beside the
        // 200 px container width.
        var banner = new CaldaVan.sdk.core.CaldaVan.layouts.PayCallback(game,
                new CaldaVan.sdk.core.CaldaVan.AdData(7, new HashMap<>()));
        banner.show(null, new View(game));
        show("[sdk-ad-views] wide banner (style 7) " + banner.getLayoutParams().width + "x" + banner.getLayoutParams().height
                + " | game container width " + container.getLayoutParams().width);
        banner.findViewById(R.id.w_e).performClick();
        show("[sdk-ad-views] wide banner after close: shown=" + (banner.getParent() != null));
    }

    @Test
    public void nativeContainerAd() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap icon = BitmapFactory.decodeResource(game.getResources(), R.drawable.app_icon);
        // Each value is stored under the key this decoder call returns. 120 and 600 are tried in
        // turn to compare whether and where the view shows.
        for (int value : new int[]{120, 600}) {
            HashMap<String, String> params = new HashMap<>();
            params.put(adsdk.common.lang.text.codec.StringTable.decrypt(new byte[]{}, 14), String.valueOf(value));
            var ad = new adsdk.core.ui.view.container.AdContainerView(game,
                    new adsdk.core.ui.view.AdData("banner", "GameActivity", "unit-" + value, "plain", "t1", params));
            // showAd reports whether the ad was placed. lp is cast even when it was not, and a
            // cast of null succeeds; lp is dereferenced only when shown is true.
            boolean shown = ad.showAd(icon);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ad.getLayoutParams();
            show("[native-container] params " + value + ": shown=" + shown
                    + (shown ? " at " + lp.leftMargin + "," + lp.topMargin + " size " + lp.width + "x" + lp.height : ""));
            if (shown) {
                // closeButton is clicked, and the parent check tells whether the view left the
                // layout.
                ad.closeButton.performClick();
                show("[native-container] after close: shown=" + (ad.getParent() != null));
            }
        }
    }

    @Test
    public void xiaomiAdapters() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(game);
        // The host content is a 300 x 200 FrameLayout, so the ad's parent can be compared with it.
        game.setContentView(root, new FrameLayout.LayoutParams(300, 200));
        var slot = new ad.core.unit.base.AdSlot(1, "template-1", "", Activity.class.getName());
        var template = new ad.feed.callback.AdEvent();
        template.showMessage(slot);
        // The container is fetched from containers under 1, the first value the slot was built
        // with.
        ViewGroup shown = template.containers.get(1);
        show("[xiaomi] template ad in the game: " + (shown.getParent() == root) + " | game layout "
                + root.getLayoutParams().width + "x" + root.getLayoutParams().height + " | shows " + ((TextView) shown.getChildAt(0)).getText());
        // The second child is clicked as close. Then onAdClosed is called by hand and the looper
        // idled; a non-empty container under 1 afterwards means another ad was put in place.
        shown.getChildAt(1).performClick();
        show("[xiaomi] after close: in the game " + (shown.getParent() == root));
        template.onAdClosed(slot);
        looper.idle();
        show("[xiaomi] reloaded after close: shown " + (template.containers.get(1).getChildCount() > 0));

        var feed = new ad.feed.callback.MiFeedAdAdapter();
        // The anonymous loader prints the title, call-to-action text and image URLs when an ad
        // arrives. getLoadedAds is then checked under 0, the number the loader was built with.
        feed.load(new ad.core.feed.load.AdLoader(0, "feed-1") {
            @Override
            public void onAdLoaded(ad.core.feed.data.SimpleFeedAdData data) {
                show("[xiaomi] feed ad loaded: " + data.getTitle() + " | " + data.getCtaText() + " | images " + data.getImageUrls());
            }
        });
        show("[xiaomi] feed ad kept under index 0: " + (ad.feed.callback.MiFeedAdAdapter.getLoadedAds(feed).get(0) != null));
    }
}
