/*
 * Builds a full-screen interstitial ad view on top of BaseAdView. initView inflates one of two
 * layouts depending on screen orientation, registers the title, description, button, container and
 * logo ids in a ViewBinder, shows the host app's name, version and icon, and prepares a
 * four-second countdown. bindData starts that countdown, and both its expiry and a tap on the skip
 * label end in dismiss, which cancels the timer first. A bitmap arrives through
 * setImageViewParams, or a media view through setMediaViewParams, and either one fills adContainer
 * and pins the logo row to its bottom-right corner.
 */
package CaldaVan.ads.core.CaldaVan.interstitial;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzcq.mi.R;
import com.ripple.RippleButton;
import com.ratio.RatioFrameLayout;

import CaldaVan.ads.common.common.base.AdSettings;
import CaldaVan.ads.common.core.base.ImageLoader;
import CaldaVan.ads.common.core.log.Logger;
import CaldaVan.ads.core.CaldaVan.AdSlot;
import CaldaVan.ads.core.CaldaVan.base.BaseAdView;
import CaldaVan.ads.core.CaldaVan.binder.ViewBinder;
import CaldaVan.ads.core.common.AdData;
import CaldaVan.ads.core.common.BidInfo;
import CaldaVan.common.common.core.core.StringDecoder;
import CaldaVan.common.common.core.core.TextDecoder;

public class AppraiseManager extends BaseAdView {
    /**
     * Holds the ad creative; initView sets it from the inflated layout, and both
     * setImageViewParams and setMediaViewParams add to it.
     */
    public RatioFrameLayout adContainer;
    /**
     * Logo row created in initView and placed in adContainer's bottom-right corner. A view can
     * have only one parent, so only one of the two set...Params methods can add it per instance.
     */
    public LinearLayout linearLayout;
    public ViewGroup rootView;
    /**
     * Created in initView but started only in bindData; dismiss cancels it.
     */
    public CountDownTimer timer;
    public TextView skipView;

    public AppraiseManager(Context context, AdSlot adSlot) {
        super(context, adSlot);
    }

    private void setListener(RippleButton buttonHolder) {
        // Registering a listener makes this view clickable, so taps on it are consumed here even
        // though the body does nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        this.skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppraiseManager.this.dismiss();
            }
        });
        // Passes the button's inner view to the base class's setDownloadListener.
        setDownloadListener(buttonHolder.getButtonView());
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // With no bitmap, nothing is added to adContainer. Instead, adData gets an action set (or
        // AdData.setSource is called when the type is -1), and the method returns early.
        if (bitmap == null) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 250), TextDecoder.decode(new byte[]{}, 85));
            if (this.adData.getType() != -1) {
                this.adData.setAction(TextDecoder.decode(new byte[]{}, 7), "");
            } else {
                AdData.setSource(this.adData.getValue(StringDecoder.decode(new byte[]{}, 4)), AdData.Styles.DEFAULT_STYLE, this.adData.getStyle());
            }
            this.hasNoImage = false;
            return;
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.zd8);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // An image under 150 px on either side keeps its own pixel size instead of filling the
        // container, for example a 120x300 bitmap gets 120x300 params.
        if (width < 150 || height < 150) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Only landscape bitmaps pass their aspect to the container, for example 640x360 gives
        // 1.777..., while square or portrait images leave the ratio unchanged.
        if (width > height) {
            this.adContainer.setRatio((float) width / height);
        }
        // Children added later draw above earlier ones in a FrameLayout, so the logo row added
        // next sits over the image.
        this.adContainer.addView(imageView, layoutParams);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.adContainer.addView(this.linearLayout, logoParams);
        setGGLogo(this.linearLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Fixes the container at a 4:3 ratio for video, whatever the media's own size.
        this.adContainer.setRatio(1.3333334f);
        Logger.debug(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 27) + 1.3333334f);
        // With a null bitmap, setupMediaView loads the ad's image URL into the container first, so
        // it lies beneath the media view added next.
        setupMediaView(this.adContainer, null);
        this.adContainer.addView(mediaView, layoutParams);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        this.adContainer.addView(this.linearLayout, logoParams);
        setGGLogo(this.linearLayout);
    }

    /**
     * Fills the container with an image plus an overlay of the ipy drawable stretched over it. A
     * given bitmap is shown at once; otherwise the image is fetched from getImageUrl, and if that
     * URL is empty nothing is added.
     */
    public final void setupMediaView(RatioFrameLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            container.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView warningView = new ImageView(getContext());
            warningView.setScaleType(ImageView.ScaleType.FIT_XY);
            warningView.setImageResource(R.drawable.ipy);
            container.addView(warningView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The image view and overlay are added before loading starts, so the layout is in
                // place and the callback only has to swap the bitmap into this captured view.
                final ImageView imageView = createImageView(getContext(), null);
                container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView warningView = new ImageView(getContext());
                warningView.setScaleType(ImageView.ScaleType.FIT_XY);
                warningView.setImageResource(R.drawable.ipy);
                container.addView(warningView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(imageUrl, new ImageLoader.Callback() {
                    @Override
                    public void onImageLoaded(String originalUrl, Bitmap loadedBitmap) {
                        // The loaded bitmap is applied only while adData is still set and the load
                        // returned a non-null bitmap; otherwise the view stays empty and only a
                        // log line is written.
                        if (AppraiseManager.this.adData == null) {
                            Logger.error(TextDecoder.decode(new byte[]{}, 25), TextDecoder.decode(new byte[]{}, 85));
                        } else if (loadedBitmap == null) {
                            Logger.debug(TextDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 141));
                        } else {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 232), TextDecoder.decode(new byte[]{}, 214));
                            imageView.setImageBitmap(loadedBitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String originalUrl, String info) {
                        Logger.debug(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 74) + info);
                    }
                });
            }
        }
        Logger.debug(TextDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 193));
    }

    @Override
    public void initView() {
        int orientation = AdSettings.getSettings().getOrientation();
        // Orientation 0 selects the ddy layout and sets container orientation 0; any other value
        // selects is2 and sets orientation 1.
        if (orientation == 0) {
            this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ddy, null);
        } else {
            this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.is2, null);
        }
        TextView descView = this.rootView.findViewById(R.id.x_b);
        this.skipView = this.rootView.findViewById(R.id.w_e);
        this.adContainer = this.rootView.findViewById(R.id.zsm);
        TextView titleView = this.rootView.findViewById(R.id.title_text);
        RippleButton buttonLayout = this.rootView.findViewById(R.id.lpo);
        // The RippleButton's inner view gets the se_ id so that the ViewBinder below can find it
        // as the button.
        buttonLayout.getButtonView().setId(R.id.se_);
        this.linearLayout = new LinearLayout(getContext());
        this.linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.linearLayout.setId(R.id.z43);
        ViewBinder viewBinder = new ViewBinder(this.rootView);
        viewBinder.setButtonId(R.id.se_);
        viewBinder.setTitleId(R.id.title_text);
        viewBinder.setTextId(R.id.x_b);
        viewBinder.setMediaId(R.id.zsm);
        viewBinder.setLogoId(R.id.z43);
        this.viewIds = viewBinder;
        if (orientation == 0) {
            this.adContainer.setScreenOrientation(0);
        } else {
            this.adContainer.setScreenOrientation(1);
        }
        // Runs for 4000 ms with ticks every 100 ms; expiry closes the ad without any user action.
        this.timer = new CountDownTimer(4000L, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division makes the label count down in whole seconds, shown as seconds +
                // 1. For example, 3999 ms left gives 3 and shows 4, and 250 ms left gives 0 and
                // shows 1.
                long seconds = millisUntilFinished / 1000;
                if (AppraiseManager.this.skipView != null && seconds < 4) {
                    AppraiseManager.this.skipView.setVisibility(View.VISIBLE);
                    AppraiseManager.this.skipView.setText(TextDecoder.decode(new byte[]{}, 33) + (seconds + 1) + TextDecoder.decode(new byte[]{}, 140));
                }
            }

            @Override
            public void onFinish() {
                AppraiseManager.this.dismiss();
            }
        };
        View adLayout = this.rootView.findViewById(R.id.irs);
        adLayout.setBackgroundColor(Color.WHITE);
        adLayout.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        adLayout.setLayoutParams(layoutParams);
        // adLayout is registered as clickable before the adInfo check, so it is in clickViews even
        // when the method returns early.
        this.clickViews.add(adLayout);
        // Without adInfo the method stops here. No text is filled in, setListener is not called,
        // and rootView is never added to this view.
        if (this.adInfo == null) {
            return;
        }
        if (buttonLayout != null) {
            buttonLayout.setButtonColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 209)));
            buttonLayout.setRipplesColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 34)));
        }
        String title = !TextUtils.isEmpty(this.adInfo.getTitle()) ? this.adInfo.getTitle() : "";
        // Title falls back to empty, while the description and button text each fall back to a
        // built-in default.
        String desc = !TextUtils.isEmpty(this.adInfo.getDesc()) ? this.adInfo.getDesc() : StringDecoder.decode(new byte[]{}, 228);
        String button = !TextUtils.isEmpty(this.adInfo.getButton()) ? this.adInfo.getButton() : TextDecoder.decode(new byte[]{}, 175);
        if (descView != null && !TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
        // When only a description exists, it is shown in the title view as well.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
            if (TextUtils.isEmpty(title)) {
                title = desc;
            }
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        this.clickViews.add(this.adContainer);
        this.clickViews.add(buttonLayout);
        buttonLayout.getButtonView().setText(button);
        // Called only after the adInfo check, so the app info row is filled only when there is ad
        // content.
        fillAppInfo();
        setListener(buttonLayout);
        Logger.debug(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 104));
        // rootView is attached last, after all of its children are configured.
        addView(this.rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getTypeName() {
        return StringDecoder.decode(new byte[]{}, 3);
    }

    @Override
    public void bindData(BidInfo bidPrice, String adType) {
        // Runs the base binding before starting the countdown. The null check covers a call made
        // before initView has created the timer.
        super.bindData(bidPrice, adType);
        if (this.timer != null) {
            this.timer.start();
        }
    }

    /**
     * Shows the host app's own label, version name and icon, read from its PackageInfo. If the
     * package lookup throws NameNotFoundException, the trace is printed and the three views keep
     * their layout defaults.
     */
    public final void fillAppInfo() {
        TextView nameView = this.rootView.findViewById(R.id.tiy);
        TextView versionView = this.rootView.findViewById(R.id.k38);
        ImageView iconView = this.rootView.findViewById(R.id.ikx);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            nameView.setText(getContext().getResources().getString(packageInfo.applicationInfo.labelRes));
            versionView.setText(packageInfo.versionName);
            iconView.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Cancelling first stops a pending onFinish from calling dismiss a second time.
        if (this.timer != null) {
            this.timer.cancel();
        }
        super.dismiss();
    }

    @Override
    public boolean applyLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }
}
