/*
 * Runs WebViewActivity under Robolectric and drives it through its shadow WebView, calling the
 * WebViewClient, WebChromeClient, download listener and JavaScript bridge callbacks by hand, then
 * checks the views, dialogs, results and started activities that come out. Intent extras, result
 * extras and the bridge name are all looked up with the same StringDecoder calls, so they match
 * whatever names those calls return. Each test starts its own screen through start(), which runs
 * the whole lifecycle up to visible.
 */
package com.jzcq.mi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.braratra.WebViewActivity;

import sdk.base.common.text.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class WebPageScreenTest {
    /**
     * The screen maps no page to this address, so loading it stops at an empty URL. It is still
     * used as the title and as the bridge argument.
     */
    private static final String HELP = "https://example.org/help.html";

    private WebViewActivity start(String address) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // With a null address no extra is put at all, which takes the screen's no-address path.
        if (address != null) intent.putExtra(StringDecoder.Table.decode(new byte[]{}, 8), address);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageShowsLoadingUntilItFinishesThenItsTitleAndAlerts() {
        WebViewActivity screen = start(HELP);
        ShadowWebView web = shadowOf(screen.webView);
        assertEquals("", web.getLastLoadedUrl()); // an address the code does not map loads no page
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, screen.webView.getSettings().getMixedContentMode());
        // Calling the client callbacks directly stands in for a real page load: a page start shows
        // the loading view and a page finish hides it.
        web.getWebViewClient().onPageStarted(screen.webView, HELP, null);
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        web.getWebViewClient().onPageFinished(screen.webView, HELP);
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        // the hidden keys are all alike here, so the address is also the title the intent gives, and it stays
        web.getWebChromeClient().onReceivedTitle(screen.webView, "Help centre");
        assertEquals(HELP, ((TextView) screen.findViewById(R.id.yrp)).getText().toString());
        // A JavaScript alert must come up as an AlertDialog carrying the page's message.
        web.getWebChromeClient().onJsAlert(screen.webView, HELP, "Saved", new JsResult(r -> { }));
        assertEquals("Saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        WebViewActivity untitled = start(null); // no title in the intent: the page's own title shows
        shadowOf(untitled.webView).getWebChromeClient().onReceivedTitle(untitled.webView, "Help centre");
        assertEquals("Help centre", ((TextView) untitled.findViewById(R.id.yrp)).getText().toString());
    }

    @Test
    public void failedLoadShowsTheErrorViewAndRetryLoadsThePageAgain() throws Exception {
        // the one address the code maps to a page, read from the code so that no test names it
        Matcher mapped = Pattern.compile("url\\.contains\\(\"([^\"]+)\"\\)").matcher(
                new String(Files.readAllBytes(Paths.get("src/main/java/com/braratra/WebViewActivity.java")), "UTF-8"));
        assertTrue(mapped.find());
        WebViewActivity screen = start(mapped.group(1));
        ShadowWebView web = shadowOf(screen.webView);
        String page = web.getLastLoadedUrl();
        assertFalse(page.isEmpty());
        WebViewClient client = web.getWebViewClient();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The error comes before the finish, as in a real
        // failed load, and the later finish must hide the loading view but keep the error view
        // showing.
        client.onReceivedError(screen.webView, -2, "net::ERR_NAME_NOT_RESOLVED", page);
        client.onPageFinished(screen.webView, page);
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());
        assertEquals(View.GONE, screen.loadingView.getVisibility());

        // Retry hides the error view, shows the loading view again and loads the same page that
        // failed.
        screen.retryText.performClick();
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        assertEquals(page, web.getLastLoadedUrl());
    }

    @Test
    public void eachBridgeCallAndButtonSetsItsResult() {
        WebViewActivity screen = start(HELP);
        // The cast fails if the object registered under that name is not a JsBridge.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge)
                shadowOf(screen.webView).getJavascriptInterface(StringDecoder.decode(new byte[]{}, 189));
        ShadowActivity shadow = shadowOf(screen);
        bridge.jumpTo(HELP);
        // jumpTo sets result code 3 with the address as an extra. giveReward sets 2 with the
        // amount kept as the given string. Neither of them finishes the screen, and only goback
        // does.
        assertEquals(3, shadow.getResultCode());
        assertEquals(HELP, shadow.getResultIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 152)));
        bridge.giveReward("50");
        assertEquals(2, shadow.getResultCode());
        assertEquals("50", shadow.getResultIntent().getStringExtra(StringDecoder.Table.decode(new byte[]{}, 90)));
        assertFalse(screen.isFinishing());
        bridge.goback();
        assertTrue(screen.isFinishing());

        WebViewActivity other = start(HELP);
        ViewGroup bar = other.findViewById(R.id.zqa);
        // The last child of the zqa bar sets result 2 and finishes the screen on its own.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertEquals(2, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
        WebViewActivity third = start(HELP);
        // The back key finishes the screen even when the event is null, so that path must not read
        // the event.
        third.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(third.isFinishing());
    }

    /**
     * Fires a download through the WebView's listener, expects a confirmation dialog, then presses
     * the given button. Button 0 means cancel(), which is what the back key does. It then idles
     * the looper so the work posted by the answer runs.
     */
    private void answerDownload(WebViewActivity screen, String file, int button) {
        shadowOf(screen.webView).getDownloadListener().onDownloadStart(file, "agent", "", "application/octet-stream", 1);
        AlertDialog asked = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        if (button == 0) asked.cancel(); else asked.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadIsEnqueuedUnderItsTitleOnlyWhenConfirmed() {
        WebViewActivity screen = start(HELP);
        String file = "https://example.org/game.apk";
        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        answerDownload(screen, file, AlertDialog.BUTTON_NEGATIVE);
        answerDownload(screen, file, 0); // the back key
        // Neither the negative button nor a cancel may enqueue a request.
        assertEquals(0, downloads.getRequestCount());

        answerDownload(screen, file, AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(file, request.getUri().toString());
        assertEquals(StringDecoder.decode(new byte[]{}, 43), request.getTitle().toString());
        String name = request.getDestination().getLastPathSegment(); // a hidden prefix and the time
        // The name is the quoted prefix followed by 13 digits, the width that millisecond time has
        // in the present era. Pattern.quote keeps any regex characters in the prefix literal.
        assertTrue(name.matches(Pattern.quote(StringDecoder.Table.decode(new byte[]{}, 235)) + "\\d{13}"));
    }

    @Test
    public void pickedFileGoesBackToThePageAndACancelGivesNothing() {
        WebViewActivity screen = start(HELP);
        List<Uri[]> given = new ArrayList<>();
        Uri picked = Uri.parse("content://media/external/images/1");
        // Each round opens the chooser again and answers the intent it started. The first answer,
        // OK with data, must give the picked URI, and the second, a cancel, must give null, which
        // given records as its second entry.
        for (int result : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            shadowOf(screen.webView).getWebChromeClient().onShowFileChooser(screen.webView, given::add, null);
            // getNextStartedActivityForResult takes the request off the queue, and receiveResult
            // sends the answer back under that request's code.
            Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(chooser, result, new Intent().setData(picked));
        }
        assertEquals(picked, given.get(0)[0]);
        assertNull(given.get(1));
    }

    @Test
    public void noAddressShowsItsNoticeAndCloses() {
        WebViewActivity screen = start(null);
        // Without an address exactly one toast is shown and the screen finishes during setup.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(screen.isFinishing());
    }
}
