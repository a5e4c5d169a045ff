/*
 * Shows a wide banner ad inflated from an XML layout and sized from the config style. It can
 * temporarily widen an activity-level container so the banner fits. initViews inflates the layout
 * and looks up the media, close, logo and background views. It also sets a 1.6 ratio on the media
 * view, loads an animated background with Glide and wires the close button. setupLayout makes the
 * view six base widths wide. If the found group is narrower, setupLayout saves the group's old
 * width in fixedWidth and widens it. close() writes that width back before the base close runs, so
 * the restore happens only after setupLayout has widened something.
 */
package CaldaVan.sdk.core.CaldaVan.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jzcq.mi.R;
import com.widget.RatioMediaView;

import CaldaVan.sdk.core.CaldaVan.AdData;
import CaldaVan.sdk.core.CaldaVan.binding.ViewBinder;
import CaldaVan.sdk.core.CaldaVan.template.BaseAdView;
import CaldaVan.sdk.core.util.ActivityHolder;
import CaldaVan.sdk.util.core.display.DisplayUtils;
import CaldaVan.util.util.core.core.StringDecoder;
import CaldaVan.util.util.core.core.TextDecoder;

public class PayCallback extends BaseAdView {
    /**
     * Zero means no widening was recorded, and close() then skips the restore.
     */
    public int fixedWidth;

    public RatioMediaView mediaView;
    public ImageView closeView;
    public ImageView backgroundImage;
    public View layoutView;


    public PayCallback(Context context, AdData adData) {
        super(context, adData);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        mediaView.addView(imageView,new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
    }

    @Override
    public void setMediaViewParams(View view) {
        mediaView.addView(view,new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
    }

    @Override
    public void initViews() {
        LinearLayout logoLayout;

        // Inflating with a null parent means the XML root's layout_ attributes are not applied;
        // addView gives it default params.
        layoutView = LayoutInflater.from(getContext()).inflate(R.layout.cd, null);
        addView(layoutView);
        mediaView = layoutView.findViewById(R.id.zsm);
        closeView = layoutView.findViewById(R.id.w_e);
        logoLayout = layoutView.findViewById(R.id.z43);
        backgroundImage = layoutView.findViewById(R.id.sv4);

        ViewBinder binder = new ViewBinder(layoutView);
        binder.setId(R.id.zsm);
        binder.setLogoId(R.id.z43);
        viewBinder = binder;
        // The ratio and orientation are set here, before any creative is added through the
        // set...Params callbacks.
        mediaView.setRatio(1.6f);
        mediaView.setScreenOrientation(0);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(backgroundImage);
        setGGLogo(logoLayout);
        // Both the inflated root and the media view are registered in childViews.
        childViews.add(layoutView);
        childViews.add(mediaView);

        //关闭事件
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    @Override
    public String getPlacementId() {
        return TextDecoder.decode(new byte[]{}, 248);
    }

    @Override
    public void close(){
        // The group is looked up by a name from StringDecoder; if none is found, only the base
        // close runs.
        ViewGroup main = ActivityHolder.getCurrent().findGroup(StringDecoder.decrypt(new byte[]{}, 154));
        // restore the container width that setupLayout widened
        if (main != null && fixedWidth != 0){
            ViewGroup.LayoutParams params = main.getLayoutParams();
            params.width = fixedWidth;
            main.setLayoutParams(params);
        }
        // The base close runs after the restore, so the container is back to its old width first.
        super.close();
    }

    @Override
    public boolean setupLayout() {
        // Style picks the base width: 7 gives 80, 8 gives 100, any other style 50, all through
        // DisplayUtils.dp. Styles 7 and 8 also set the close button's height, to width/4 and
        // width/5. Other styles keep the XML height.
        int style = config.getStyle();
        int width = DisplayUtils.dp(getContext(), 50f);
        ViewGroup.LayoutParams closeParams = closeView.getLayoutParams();
        switch (style){
            case 7:
                width = DisplayUtils.dp(getContext(), 80f);
                closeParams.height = width / 4;
                closeView.setLayoutParams(closeParams);
                break;
            case 8:
                width = DisplayUtils.dp(getContext(), 100f);
                closeParams.height = width / 5;
                closeView.setLayoutParams(closeParams);
                break;
        }
        FrameLayout.LayoutParams params;
        // The view is six base widths by one; for style 8 that is dp(100)*6 wide and dp(100) tall.
        params = new FrameLayout.LayoutParams(width * 6, width);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);
        // The background image is given the same size so the animated background covers the whole
        // banner.
        ViewGroup.LayoutParams bgParams = backgroundImage.getLayoutParams();
        bgParams.width = width * 6;
        bgParams.height = width;
        backgroundImage.setLayoutParams(bgParams);
        ViewGroup main = ActivityHolder.getCurrent().findGroup(StringDecoder.decrypt(new byte[]{}, 246));
        // widen the container if the ad is wider, remembering the old width for close()
        if (main != null){
            ViewGroup.LayoutParams mainParams = main.getLayoutParams();
            int originalWidth = mainParams.width;
            // Widens only when the banner is wider. For example, an old width of 400 and a banner
            // of 480 store 400 and set 480. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are also
            // smaller than any positive banner width.
            if (width * 6 > originalWidth) {
                fixedWidth = originalWidth;
                mainParams.width = width * 6;
                main.setLayoutParams(mainParams);
            }
        }
        // Always returns true.
        return true;
    }
}
