package CaldaVan.sdk.ad.ad.internal.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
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

public class UpdateDialogRunner implements Runnable {
    public final AdListener adListener;
    public final boolean ready;
    public final Activity activity;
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
            if (AdListener.getAdInfo(this.adListener) == null || AdListener.getAdInfo(this.adListener).getType() == null) {
                return;
            }
            final int intValue = Integer.parseInt(AdListener.getAdInfo(this.adListener).getType());
            if (intValue == 0) {
                DownloadHelper.getDownloader().cancel(true);
                return;
            }
            // A layout provided by the host app takes precedence over the built-in dialog
            final int identifier = this.activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 70), TextDecoder.decode(new byte[]{}, 201), this.activity.getPackageName());
            if (identifier > 0) {
                AdListener.showExisting(this.adListener, this.activity, identifier, this.info, intValue);
                return;
            }
            final LinearLayout inflate = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.dialog_update, null);
            final ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_icon);
            final TextView textView = (TextView) inflate.findViewById(R.id.tv_tittle);
            final TextView textView2 = (TextView) inflate.findViewById(R.id.tv_desc);
            final TextView textView3 = (TextView) inflate.findViewById(R.id.tv_left_btn);
            final TextView textView4 = (TextView) inflate.findViewById(R.id.tv_right_btn);
            final ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.tv_bar);
            final Dialog dialog = new Dialog(this.activity, R.style.UpdateDialog);
            dialog.requestWindowFeature(1);
            dialog.setCancelable(false);
            int n = DensityUtils.dpToPx(this.activity, 300.0f);
            if (dialog.getWindow() != null) {
                final DisplayMetrics displayMetrics = new DisplayMetrics();
                dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                if (n > displayMetrics.widthPixels) {
                    n = displayMetrics.widthPixels * 9 / 10;
                }
            }
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(n, -2);
            layoutParams.gravity = 17;
            dialog.setContentView(inflate, layoutParams);
            imageView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
            textView.setText(TextDecoder.decode(new byte[]{}, 127));
            textView2.setMovementMethod(ScrollingMovementMethod.getInstance());
            textView2.setText(AdListener.getAdInfo(this.adListener).getDescription());
            if (intValue == 1) {
                final String dir2 = this.info.getDir();
                final String joinPath2 = FileUtils.joinPath(StringDecoder.decode(new byte[]{}, 39), dir2, "");
                if (!TextUtils.isEmpty(joinPath2) && new File(joinPath2).exists()) {
                    this.info.setDownloading(true);
                    textView3.setText(TextDecoder.decode(new byte[]{}, 135));
                    textView3.setTag(joinPath2);
                    progressBar.setProgress(100);
                }
                else {
                    String decode2;
                    if (this.info.isDownloading()) {
                        this.info.setDownloading(false);
                        decode2 = StringDecoder.decode(new byte[]{}, 24);
                    }
                    else {
                        this.info.setDownloading(false);
                        decode2 = TextDecoder.decode(new byte[]{}, 21);
                    }
                    textView3.setText(decode2);
                }
                textView3.setOnClickListener(new InstallClickListener(this, textView3, textView, progressBar, intValue));
                textView4.setText(TextDecoder.decode(new byte[]{}, 232));
                textView4.setOnClickListener(new ProgressClickListener(this, intValue));
            }
            else {
                if (intValue != 2) {
                    return;
                }
                final String dir = this.info.getDir();
                final String joinPath = FileUtils.joinPath(StringDecoder.decode(new byte[]{}, 186), dir, "");
                if (!TextUtils.isEmpty(joinPath) && new File(joinPath).exists()) {
                    progressBar.setProgress(100);
                    textView3.setText(StringDecoder.decode(new byte[]{}, 167));
                    this.info.setDownloading(true);
                    textView3.setTag(joinPath);
                }
                else {
                    String decode;
                    if (this.info.isDownloading()) {
                        decode = StringDecoder.decode(new byte[]{}, 24);
                    }
                    else {
                        decode = StringDecoder.decode(new byte[]{}, 236);
                    }
                    textView3.setText(decode);
                    this.info.setDownloading(false);
                }
                textView3.setOnClickListener(new RetryClickListener(this, dialog, textView3, progressBar, intValue));
                textView4.setText(StringDecoder.decode(new byte[]{}, 228));
                textView4.setOnClickListener(new DismissClickListener(this, intValue, dialog));
            }
            final Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(TextDecoder.decode(new byte[]{}, 173), intValue);
            EventTracker.track(TextDecoder.decode(new byte[]{}, 153), hashMap);
            dialog.show();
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
