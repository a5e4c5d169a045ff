/*
 * Hosts one web page in a WebView and reports simple outcomes back to the caller through activity
 * results. onCreate reads the URL, title and back-button flag from the launching intent,
 * configures the WebView, maps the requested URL and attaches four helpers. WebClient switches
 * loadingView and errorLayout using the shared loadError flag, and ChromeClient handles titles,
 * alerts, progress and file picking. DownloadHandler asks for confirmation before queuing a
 * download, and JsBridge lets page script close the activity or set result codes 2 and 3. File
 * picking is a two-step exchange: onShowFileChooser stores filePathCallback, and onActivityResult
 * delivers the picked Uri and then clears it.
 */
package com.braratra;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jzcq.mi.R;

import java.math.BigDecimal;

import sdk.base.common.text.StringDecoder;
import sdk.service.core.data.model.AdImageHolder;
import sdk.service.core.util.download.DownloadManager;
import sdk.service.core.util.download.DownloadManager.DownloadInfo;
import sdk.service.core.util.log.Logger;

public class WebViewActivity extends Activity {
    public WebView webView;
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Ties the chooser launched by openFileChooser to the check in onActivityResult; an OK result
     * carrying any other request code is ignored.
     */
    protected static final int FILE_CHOOSER_REQUEST_CODE = 0x9001;
    public View loadingView=null;
    public RelativeLayout errorLayout;
    public TextView retryText;
    /**
     * 0 means no error and 1 means an error callback fired; onPageFinished shows errorLayout only
     * when this is 1, and the retry click sets it back to 0 before reloading.
     */
    public int loadError = 0;
    /**
     * Latest progress percentage, 0 to 100, copied from onProgressChanged.
     */
    public int loadProgress;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa5);
        loadingView = findViewById(R.id.r3n);
        errorLayout = findViewById(R.id.yt3);
        retryText = findViewById(R.id.ua5);
        // Starts hidden; only the error callbacks, or onPageFinished while loadError is 1, make it
        // visible again.
        errorLayout.setVisibility(View.GONE);

        TextView tv = findViewById(R.id.mau);
        if (tv != null) {
            // The text is replaced whenever the device locale's language differs from the decoded
            // code, compared case-insensitively.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.Table.decode(new byte[]{}, 180))) {
                tv.setText(StringDecoder.Table.decode(new byte[]{}, 214));
            }
        }

        webView = findViewById(R.id.ndj);
        WebSettings settings = webView.getSettings();
        // JavaScript has to stay on, otherwise the JsBridge methods and onJsAlert are never
        // reached.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        // MIXED_CONTENT_NEVER_ALLOW exists only from API 21, so the version check keeps older
        // devices from calling a missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder.Table.decode(new byte[]{}, 8));
        String showBackButton = intent.getStringExtra(StringDecoder.Table.decode(new byte[]{}, 5));
        String title = intent.getStringExtra(StringDecoder.Table.decode(new byte[]{}, 126));
        // Built-in zoom is enabled only when the title equals one of two decoded values; a null or
        // empty title leaves zoom off.
        if (!TextUtils.isEmpty(title) && (title.equals(StringDecoder.decode(new byte[]{}, 250)) || title.equals(StringDecoder.decode(new byte[]{}, 63)))) {
            settings.setBuiltInZoomControls(true);
        } else {
            settings.setBuiltInZoomControls(false);
        }

        int orientation = getResources().getConfiguration().orientation;
        // Landscape keeps the default text zoom; only portrait with one specific title rescales
        // the text.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                 break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (!TextUtils.isEmpty(title) && title.equals(StringDecoder.Table.decode(new byte[]{}, 232))) {
                    int width = getResources().getDisplayMetrics().widthPixels;
                    // Scales text against a width of 860 px, rounded to two places: 1080 px gives
                    // 1.2558, which rounds to 1.26 and becomes a text zoom of 315; 720 px gives
                    // 0.84 and a zoom of 210.
                    BigDecimal scale = new BigDecimal(width / 860f);
                    scale = scale.setScale(2, BigDecimal.ROUND_HALF_UP);
                    settings.setTextZoom((int)(scale.doubleValue()*250));
                }
                break;
        }

        // Only a URL containing the fixed agreement address is swapped for a fixed page; any other
        // supplied URL becomes an empty string that is still passed to loadUrl. A missing URL
        // shows a toast and calls finish(), and because finish() does not return, the rest of
        // onCreate still runs.
        if (null != url) {
            if (url.contains("https://agreement.example/pro/agreement.html?t=59&appname=剑斩传奇&c=xiaomi")) {
                url = "http://203.0.113.10:8086/xcy/user_agreement_xcy.html";
            } else {
                url = "";
            }
            webView.loadUrl(url);
        } else {
            String msg = StringDecoder.Table.decode(new byte[]{}, 2);
            // Picks the toast text by comparing the locale language with a decoded code, in the
            // same way as the title text above.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 64))) {
                msg = StringDecoder.Table.decode(new byte[]{}, 29);
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            finish();
        }

        Logger.put(StringDecoder.decode(new byte[]{}, 242), StringDecoder.Table.decode(new byte[]{}, 135) + url);

        // Holds the mapped URL for the retry listener, so a retry reloads the same page and an
        // empty URL skips the reload.
        final String targetUrl = url;
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the retry text from transparent to opaque over 300 ms as feedback for the
                // click.
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
                animator.setDuration(300);
                animator.start();
                
                if (null != webView) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(targetUrl)) {
                        if (null != loadingView) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Cleared before reloading so that a successful retry's onPageFinished
                        // does not show the error layout again.
                        loadError = 0;
                        webView.loadUrl(targetUrl);
                    }
                }
            }
        });

        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Exposes goback, jumpTo and giveReward to page script as methods of a global object with
        // the decoded name.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(new byte[]{}, 189));

        // An empty title clears the header, and onReceivedTitle then fills it with the page's own
        // title.
        if (title != null) {
            TextView titleView = findViewById(R.id.yrp);
            titleView.setText(title);
        }
        // Having the extra at all, whatever its value, removes the back button. The new params
        // replace the WebView's layout params from XML, so it fills its parent below the
        // referenced header view with no margins.
        if (showBackButton != null) {
            ImageButton backBtn = findViewById(R.id.deo);
            if (backBtn != null) {
                ViewGroup parent = (ViewGroup)backBtn.getParent();
                if (parent != null) {
                    parent.removeView(backBtn);
                }
                RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                webViewLayoutParams.addRule(RelativeLayout.BELOW, R.id.zqa);
                webViewLayoutParams.setMargins(0,0,0,0);
                webView.setLayoutParams(webViewLayoutParams);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and closes the activity rather than going back in the WebView's
        // history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onCloseButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Result code 2 with no data; giveReward uses the same code but adds an amount extra.
     */
    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }

    public class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder.decode(new byte[]{}, 250), StringDecoder.Table.decode(new byte[]{}, 107));
            // Each navigation hides the error layout before the URL is routed.
            errorLayout.setVisibility(View.GONE);

            // URLs starting with either decoded prefix stay in the WebView (false). Any other URL
            // goes to an activity through an intent with the decoded action, and if startActivity
            // throws, returning false lets the WebView load the URL itself.
            if (url.startsWith(StringDecoder.decode(new byte[]{}, 219)) || url.startsWith(StringDecoder.decode(new byte[]{}, 68))) {
                return false;
            }

            // Otherwise allow the OS to handle it
            try {
                Uri parsedUri = Uri.parse(url);
                Intent intent = new Intent(StringDecoder.Table.decode(new byte[]{}, 194), parsedUri);
                WebViewActivity.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(StringDecoder.Table.decode(new byte[]{}, 18), StringDecoder.Table.decode(new byte[]{}, 4));

            // A new load hides any earlier error view and shows the spinner until onPageFinished
            // or an error callback hides it.
            errorLayout.setVisibility(View.GONE); // 隐藏异常view
            if (null != loadingView) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder.Table.decode(new byte[]{}, 111), StringDecoder.Table.decode(new byte[]{}, 183));
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            // 加载失败时显示异常view
            if (loadError == 1 && null != errorLayout) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(StringDecoder.Table.decode(new byte[]{}, 242), StringDecoder.Table.decode(new byte[]{}, 34) + error);
            // This API 23+ overload is also called for failed subresources such as images, not
            // only the main frame, so a single failing resource shows the error layout.
            loadError = 1;
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            if (null != view) {
                // view is the same WebView as webView, because this client is attached only there;
                // the two loads are issued one right after the other.
                view.loadUrl(StringDecoder.Table.decode(new byte[]{}, 226));
                webView.loadUrl(StringDecoder.Table.decode(new byte[]{}, 181) + StringDecoder.decode(new byte[]{}, 247));
            }
            if (null != errorLayout) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 205) + description);
            loadError = 1;
            if (null != loadingView) {
                loadingView.setVisibility(View.GONE);
            }
            if (null != view) {
                view.loadUrl(StringDecoder.Table.decode(new byte[]{}, 57));
                webView.loadUrl(StringDecoder.Table.decode(new byte[]{}, 139) + StringDecoder.decode(new byte[]{}, 160));
            }
            if (null != errorLayout) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(StringDecoder.Table.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 194));

            // Returning true commits to calling this callback once; onActivityResult does so for
            // OK and canceled results. A second chooser request replaces any stored callback.
            WebViewActivity.this.filePathCallback = filePathCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(StringDecoder.Table.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 66) + title);
            String givenTitle = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 174));
            TextView titleView = findViewById(R.id.yrp);
            // The page title fills the header only when the intent supplied no title or an empty
            // one.
            if (givenTitle == null || givenTitle.length() == 0) {
                titleView.setText(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(StringDecoder.decode(new byte[]{}, 185), StringDecoder.Table.decode(new byte[]{}, 143) + message);

            // The dialog is informational: result.confirm() runs right after show(), so script
            // resumes without waiting for the user.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(view.getContext());
            String title = StringDecoder.decode(new byte[]{}, 247);
            String okText = StringDecoder.Table.decode(new byte[]{}, 76);
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.Table.decode(new byte[]{}, 87))) {
                title = StringDecoder.Table.decode(new byte[]{}, 17);
                okText = StringDecoder.decode(new byte[]{}, 174);
            }
            alertBuilder.setTitle(title).setMessage(message).setPositiveButton(okText, null);

            // Consumes every key, including back, so only the OK button, whose null listener
            // simply dismisses, closes the dialog.
            alertBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 62) + keyCode + StringDecoder.decode(new byte[]{}, 43) + event);
                    return true;
                }
            });
            alertBuilder.setCancelable(false);
            alertBuilder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(StringDecoder.Table.decode(new byte[]{}, 60), StringDecoder.Table.decode(new byte[]{}, 51) + newProgress);
            loadProgress = newProgress;
        }
    }

    /**
     * Keeps at most one confirmation dialog open. dialog is non-null while it is showing, and the
     * OK, cancel and back-cancel paths all reset it to null. A second request while it is open
     * updates only url, so OK downloads the most recent URL.
     */
    public class DownloadHandler implements DownloadListener {
        public String url;
        public Dialog dialog;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            this.onDownloadRequested(url);
        }

        public final void onDownloadRequested(String url) {
            this.url = url;
            if (this.dialog == null) {
                String title = StringDecoder.Table.decode(new byte[]{}, 176);
                String content = StringDecoder.decode(new byte[]{}, 17);
                String okText = StringDecoder.decode(new byte[]{}, 228);
                String cancelText = StringDecoder.Table.decode(new byte[]{}, 185);
                if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.Table.decode(new byte[]{}, 111))) {
                    title = StringDecoder.Table.decode(new byte[]{}, 243);
                    content = StringDecoder.decode(new byte[]{}, 9);
                    okText = StringDecoder.Table.decode(new byte[]{}, 249);
                    cancelText = StringDecoder.Table.decode(new byte[]{}, 226);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadFile(DownloadHandler.this.url);
                        DownloadHandler.this.dialog = null;
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadHandler.this.dialog = null;
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        DownloadHandler.this.dialog = null;
                    }
                });
                this.dialog = builder.show();
                // Taps outside are ignored, but the back key still cancels the dialog, and that
                // path is handled by the cancel listener.
                this.dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Only the holder's url and title reach DownloadInfo. The file name is a decoded prefix
         * plus the current milliseconds, so successive downloads get different names.
         */
        public final void downloadFile(String url) {
            String title = StringDecoder.Table.decode(new byte[]{}, 38);
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 47))) {
                title = StringDecoder.decode(new byte[]{}, 43);
            }

            AdImageHolder adInfo = new AdImageHolder();
            adInfo.imageWidth = 0;
            adInfo.imageHeight = 0;
            adInfo.retryCount = 1;
            adInfo.title = title;
            adInfo.url = url;
            adInfo.status = 0;
            DownloadManager manager = DownloadManager.getInst(WebViewActivity.this);
            DownloadInfo downloadInfo = new DownloadInfo(adInfo.url);
            downloadInfo.setTitle(adInfo.title);
            downloadInfo.setFileName(StringDecoder.Table.decode(new byte[]{}, 235) + System.currentTimeMillis());
            manager.enqueue(downloadInfo);
        }
    }

    /**
     * WebView calls these methods on its own background thread. jumpTo and giveReward only set the
     * result, and the activity stays open until it is closed separately.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }

        @JavascriptInterface
        public void jumpTo(String url) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 152), url);
            // Result code 3 carries the requested URL in an extra for the caller to act on.
            WebViewActivity.this.setResult(3, intent);
        }

        @JavascriptInterface
        public void giveReward(String coinAmount) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.Table.decode(new byte[]{}, 90), coinAmount);
            // The amount is passed through as the raw string from script, without parsing.
            WebViewActivity.this.setResult(2, intent);
        }
    }

    public final void openFileChooser() {
        // Builds an intent from the decoded action, category and type and wraps it in a chooser;
        // the pick returns through onActivityResult with FILE_CHOOSER_REQUEST_CODE.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 124));
        intent.addCategory(StringDecoder.decode(new byte[]{}, 63));
        intent.setType(StringDecoder.Table.decode(new byte[]{}, 201));
        startActivityForResult(Intent.createChooser(intent, StringDecoder.Table.decode(new byte[]{}, 252)), FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(StringDecoder.Table.decode(new byte[]{}, 103), StringDecoder.Table.decode(new byte[]{}, 76) + requestCode + StringDecoder.Table.decode(new byte[]{}, 191));
        // With OK the picked Uri is sent as a one-element array, or null if no data came back.
        // With CANCELED null is sent. Any other result code, or an OK carrying another request
        // code, returns early and keeps the stored callback.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != FILE_CHOOSER_REQUEST_CODE || this.filePathCallback == null) {
                return;
            }
            Uri result = (data == null) ? null : data.getData();
            this.filePathCallback.onReceiveValue(result == null ? null : new Uri[] { result });
        } else {
            if (resultCode != Activity.RESULT_CANCELED) {
                return;
            }
            if (this.filePathCallback == null) {
                return;
            }
            this.filePathCallback.onReceiveValue(null);
        }
        // Cleared after delivery so that a later result cannot reach a callback that has already
        // received its value.
        this.filePathCallback = null;
    }
}
