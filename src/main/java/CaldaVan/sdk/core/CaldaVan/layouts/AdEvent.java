/*
 * Builds a fixed-size ad view in code, with no XML layout. initViews creates a container
 * FrameLayout, a RatioMediaView and a horizontal logo row. It adds only the container to this view
 * and points a ViewBinder at the media and logo ids. setupLayout then reads four integer settings
 * from config and stacks the media, logo, a full-size GIF border and a close button inside the
 * container. Last, it sizes and offsets the whole view. The two set...Params callbacks fill
 * mediaView with a bitmap or a supplied view, so they rely on initViews having created it.
 */
package CaldaVan.sdk.core.CaldaVan.layouts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jzcq.mi.R;
import com.widget.RatioMediaView;

import CaldaVan.sdk.core.CaldaVan.AdData;
import CaldaVan.sdk.core.CaldaVan.binding.ViewBinder;
import CaldaVan.sdk.core.CaldaVan.template.BaseAdView;
import CaldaVan.sdk.util.core.display.DisplayUtils;
import CaldaVan.util.util.core.core.StringDecoder;
import pl.droidsonroids.gif.GifImageView;

public class AdEvent extends BaseAdView {

    /**
     * Created in initViews but attached to container only in setupLayout.
     */
    public RatioMediaView mediaView;
    public FrameLayout container;
    public LinearLayout logoLayout;


    public AdEvent(Context context, AdData adData) {
        super(context, adData);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        mediaView.addView(imageView,new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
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
        container = new FrameLayout(getContext());
        mediaView = new RatioMediaView(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // These ids must match the ones given to the ViewBinder below, which finds the media and
        // logo views by id inside container.
        container.setId(R.id.irs);
        mediaView.setId(R.id.zsm);
        logoLayout.setId(R.id.z43);
        addView(container);
        // Only the container is added to childViews; its children are reached through it.
        childViews.add(container);
        ViewBinder binder = new ViewBinder(container);
        binder.setId(R.id.zsm);
        binder.setLogoId(R.id.z43);
        viewBinder = binder;
    }

    @Override
    public String getPlacementId() {
        return StringDecoder.decrypt(new byte[]{}, 64);
    }

    @Override
    public boolean setupLayout() {
        // Each setting comes from config as a string and goes through Integer.parseInt. A missing
        // or non-numeric value throws NumberFormatException and aborts the layout.
        final int leftMargin  = Integer.parseInt(config.getString(StringDecoder.decrypt(new byte[]{}, 109)));
        final int topMargin  = Integer.parseInt(config.getString(StringDecoder.decrypt(new byte[]{}, 7)));
        final int pixels = Integer.parseInt(config.getString(StringDecoder.decrypt(new byte[]{}, 19)));
        final int height = Integer.parseInt(config.getString(StringDecoder.decrypt(new byte[]{}, 167)));

        // Both values pass through DisplayUtils.dp: a margin used on every edge of the media and
        // close views, and the close button's side length.
        int paddings = DisplayUtils.dp(getContext(), 2f);
        int closeWidth = DisplayUtils.dp(getContext(), 15f);

        // The media box is pixels wide and 6/5 as tall in integer arithmetic. For example, 300
        // gives 300x360, and 7 gives 7x8 because 42/5 truncates to 8.
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(pixels, pixels * 6 / 5);
        mediaParams.gravity = Gravity.CENTER;
        mediaParams.setMargins(paddings,paddings,paddings,paddings);
        container.addView(mediaView, mediaParams);


        // FrameLayout draws later children over earlier ones, so the logo anchored bottom-right
        // sits on top of the media.
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        container.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);

        // Added after media and logo, this view fills the container, so its border drawable
        // overlays both.
        GifImageView gif = new GifImageView(getContext());
        gif.setScaleType(ImageView.ScaleType.FIT_XY);
        gif.setBackgroundResource(R.drawable.native_msg_gif_border);
        container.addView(gif,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // Added last so the square close button at top-right is topmost and gets taps over the
        // border.
        ImageView closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeWidth, closeWidth);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(paddings,paddings,paddings,paddings);
        container.addView(closeView, closeParams);

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // The outer view takes the configured width and height and is offset by the configured
        // left and top margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pixels,height);
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);
        // Always reports success; failures surface only as exceptions from parsing.
        return true;
    }
}
