/*
 * Decides, on the main thread, whether and how to show an update dialog for the ad held by an
 * AdListener, keyed on the ad's numeric type. When not ready it reposts itself after a delay; when
 * ready, type 0 cancels the shared downloader, a host-supplied layout is handed back to
 * AdListener, and otherwise a built-in dialog is inflated and configured. Types 1 and 2 each wire
 * their own pair of click listeners, which receive this runner, the views and the type. The
 * DownloadInfo downloading flag is set here from whether the target file already exists, so the
 * listeners see a consistent state when clicked.
 */
package CaldaVan.sdk.ad.ad.internal.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jzcq.mi.R;
import com.tracking.EventTracker;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import CaldaVan.ad.ad.download.download.StringDecoder;
import CaldaVan.ad.ad.download.download.TextDecoder;
import CaldaVan.sdk.ad.ad.helper.DownloadHelper;
import CaldaVan.sdk.ad.download.ui.DensityUtils;
import CaldaVan.sdk.ad.download.util.FileUtils;
import CaldaVan.sdk.ad.download.util.MainHandler;

/**
 * Runnable, so it can be posted to the main handler and re-posted when not ready.
 */
public class UpdateDialogRunner implements Runnable {
    public final AdListener adListener;
    /**
     * Chooses between building the dialog now and scheduling another attempt.
     */
    public final boolean ready;
    public final Activity activity;
    /**
     * Supplies the target directory and the downloading flag that this runner rewrites before
     * wiring the buttons.
     */
    public final DownloadInfo info;

    public UpdateDialogRunner(final AdListener adListener, final boolean ready, final Activity activity, final DownloadInfo info) {
        this.adListener = adListener;
        this.ready = ready;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        if (this.ready) {
            // Without an ad or its type there is nothing to show, so it returns silently.
            if (AdListener.getAdInfo(this.adListener) == null || AdListener.getAdInfo(this.adListener).getType() == null) {
                return;
            }
            // A type string that is not an integer throws NumberFormatException here and nothing
            // further runs.
            final int type = Integer.parseInt(AdListener.getAdInfo(this.adListener).getType());
            if (type == 0) {
                // Type 0 shows no dialog and cancels the shared downloader.
                DownloadHelper.getDownloader().cancel(true);
                return;
            }
            // A layout provided by the host app takes precedence over the built-in dialog
            final int layoutId = this.activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 70), TextDecoder.decode(new byte[]{}, 201), this.activity.getPackageName());
            // getIdentifier returns 0 when the resource is absent, so only a real host layout goes
            // to showExisting.
            if (layoutId > 0) {
                AdListener.showExisting(this.adListener, this.activity, layoutId, this.info, type);
                return;
            }
            final LinearLayout layout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.dialog_update, null);
            final ImageView iconView = layout.findViewById(R.id.iv_icon);
            final TextView titleView = layout.findViewById(R.id.tv_tittle);
            final TextView descView = layout.findViewById(R.id.tv_desc);
            final TextView leftButton = layout.findViewById(R.id.tv_left_btn);
            final TextView rightButton = layout.findViewById(R.id.tv_right_btn);
            final ProgressBar progressBar = layout.findViewById(R.id.tv_bar);
            final Dialog dialog = new Dialog(this.activity, R.style.UpdateDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the back key cannot close it; closing goes through the buttons.
            dialog.setCancelable(false);
            // Width is 300dp unless wider than the screen, then 90% of it; e.g. at density 3,
            // 900px exceeds a 720px screen and becomes 648px.
            int width = DensityUtils.dpToPx(this.activity, 300.0f);
            if (dialog.getWindow() != null) {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                if (width > displayMetrics.widthPixels) {
                    width = displayMetrics.widthPixels * 9 / 10;
                }
            }
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            dialog.setContentView(layout, layoutParams);
            iconView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
            titleView.setText(TextDecoder.decode(new byte[]{}, 127));
            // Lets a long description scroll inside the fixed-width dialog.
            descView.setMovementMethod(ScrollingMovementMethod.getInstance());
            descView.setText(AdListener.getAdInfo(this.adListener).getDescription());
            if (type == 1) {
                final String path = FileUtils.joinPath(StringDecoder.decode(new byte[]{}, 39), this.info.getDir(), "");
                // An existing file means the download already finished: full progress, downloading
                // set true, and the path stored as the button tag for the click listener.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    this.info.setDownloading(true);
                    leftButton.setText(TextDecoder.decode(new byte[]{}, 135));
                    leftButton.setTag(path);
                    progressBar.setProgress(100);
                }
                else {
                    String buttonText;
                    // The previous flag only picks the label; the flag is reset to false either
                    // way because no file exists.
                    if (this.info.isDownloading()) {
                        this.info.setDownloading(false);
                        buttonText = StringDecoder.decode(new byte[]{}, 24);
                    }
                    else {
                        this.info.setDownloading(false);
                        buttonText = TextDecoder.decode(new byte[]{}, 21);
                    }
                    leftButton.setText(buttonText);
                }
                // The install listener gets the title and progress views so it can update them
                // itself.
                leftButton.setOnClickListener(new InstallClickListener(this, leftButton, titleView, progressBar, type));
                rightButton.setText(TextDecoder.decode(new byte[]{}, 232));
                rightButton.setOnClickListener(new ProgressClickListener(this, type));
            }
            else {
                // Types other than 1 and 2 return here, so no dialog is shown or tracked.
                if (type != 2) {
                    return;
                }
                final String path = FileUtils.joinPath(StringDecoder.decode(new byte[]{}, 186), this.info.getDir(), "");
                // Same completed-file check as type 1, but the left button text comes from
                // different strings.
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    progressBar.setProgress(100);
                    leftButton.setText(StringDecoder.decode(new byte[]{}, 167));
                    this.info.setDownloading(true);
                    leftButton.setTag(path);
                }
                else {
                    String buttonText;
                    if (this.info.isDownloading()) {
                        buttonText = StringDecoder.decode(new byte[]{}, 24);
                    }
                    else {
                        buttonText = StringDecoder.decode(new byte[]{}, 236);
                    }
                    leftButton.setText(buttonText);
                    this.info.setDownloading(false);
                }
                // Only this branch hands the dialog to its listeners, so they can close it.
                leftButton.setOnClickListener(new RetryClickListener(this, dialog, leftButton, progressBar, type));
                rightButton.setText(StringDecoder.decode(new byte[]{}, 228));
                rightButton.setOnClickListener(new DismissClickListener(this, type, dialog));
            }
            // One tracking event per shown dialog, carrying the ad type.
            final Map<String, Object> values = new HashMap<>();
            values.put(TextDecoder.decode(new byte[]{}, 173), type);
            EventTracker.track(TextDecoder.decode(new byte[]{}, 153), values);
            dialog.show();
            // Set after show; any dismissal, by button or otherwise, cancels the shared
            // downloader.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialogInterface) {
                    DownloadHelper.getDownloader().cancel(true);
                }
            });
        }
        else {
            // Not ready yet: try again later
            MainHandler.postDelayed(new DelayedTask(this), 2000L);
        }
    }
}
