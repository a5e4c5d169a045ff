/*
 * Builds an ad view whose mask, title and image children are placed from JSON coordinates, with a
 * logo strip pinned to the image's lower right. initViews creates the five views, nests image,
 * mask and title inside rootLayout in that order, and registers their ids with an AdLayout stored
 * in holder. The other methods use those fields, so initViews has to run before them. parse reads
 * a JSON string through reader, sizes this view to the union of the three rectangles and offsets
 * each child inside it. It then attaches the logo and appends the three views to the inherited
 * views list, while setImageViewParams and setMediaViewParams fill imageLayout with the creative.
 */
package CaldaVan.ads.core.CaldaVan.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzcq.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import CaldaVan.ads.core.CaldaVan.AdHolder;
import CaldaVan.ads.core.CaldaVan.AdHolders.AdLayout;
import CaldaVan.ads.core.CaldaVan.base.AdView;

import CaldaVan.ads.util.core.log.Logger;
import CaldaVan.util.util.core.core.StringDecoder;
import CaldaVan.util.util.core.core.TextDecoder;

public class AdListener extends AdView {

    /**
     * Holds the creative, filled by setImageViewParams or setMediaViewParams, and also hosts
     * logoLayout once parse runs.
     */
    public FrameLayout imageLayout;
    public LinearLayout logoLayout;
    public TextView titleView;
    /**
     * A plain view drawn above imageLayout whose colour and rectangle come from the first JSON
     * array entry.
     */
    public View maskView;
    public FrameLayout rootLayout;

    public AdListener(Context context, AdHolder builder) {
        // AdView does the construction; the only added work is logging the holder passed in.
        super(context, builder);
        Logger.log(StringDecoder.decode(new byte[]{}, 230), TextDecoder.decode(new byte[]{}, 205) + builder);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // imageLayout must already exist from initViews; each call adds another child, so calling
        // this twice stacks two images.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.zd8);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageLayout.addView(imageView, layoutParams);
    }

    @Override
    public void setMediaViewParams(View view) {
        // Unlike setImageViewParams, the supplied view is added as it is, filling imageLayout and
        // centred in it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageLayout.addView(view, layoutParams);
    }

    @Override
    public void initViews() {
        imageLayout = new FrameLayout(getContext());
        maskView = new View(getContext());
        titleView = new TextView(getContext());
        rootLayout = new FrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The order of these addView calls sets the stacking: image at the bottom, mask above it,
        // title on top.
        rootLayout.addView(imageLayout);
        rootLayout.addView(maskView);
        rootLayout.addView(titleView);
        // rootLayout wraps its content here; the real size and position of this view are set later
        // in parse through setLayoutParams.
        addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        imageLayout.setId(R.id.zsm);
        maskView.setId(R.id.irs);
        titleView.setId(R.id.se_);
        maskView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setBackgroundColor(Color.TRANSPARENT);
        logoLayout.setId(R.id.z43);
        // AdLayout is given the same ids set above, so the title, image and logo views must keep
        // them; the mask id is not passed to it.
        AdLayout builder = new AdLayout(rootLayout);
        builder.setTitleId(R.id.se_);
        builder.setImageId(R.id.zsm);
        builder.setLogoId(R.id.z43);
        holder = builder;
    }

    @Override
    public String getSource() {
        return TextDecoder.decode(new byte[]{}, 193);
    }

    @Override
    public boolean parse() {
        JSONObject jsonObject;
        JSONArray jsonArray;
        try {
            // If the content is not valid JSON, the JSONException skips the whole layout block,
            // but the logo and views code after the catch still runs.
            String content = reader.read(TextDecoder.decode(new byte[]{}, 153));
            jsonObject = new JSONObject(content);
            Logger.log(TextDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 64) + content);
            JSONObject imageObject = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 170));
            jsonArray = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 54));
            // Layout happens only with an image object and at least one array entry; otherwise the
            // children keep their initViews defaults.
            if (jsonArray != null && jsonArray.length() > 0 && imageObject != null) {
                JSONObject maskObject = jsonArray.optJSONObject(0);
                JSONObject titleObject = null;
                // A second array entry is optional and describes the title.
                if (jsonArray.length() > 1) {
                    titleObject = jsonArray.optJSONObject(1);
                    if (titleObject != null) {
                        String titleColor = titleObject.optString(TextDecoder.decode(new byte[]{}, 234));
                        if (!TextUtils.isEmpty(titleColor)) {
                            // The colour is applied only when the string is non-empty and contains
                            // the decoded marker text.
                            if (titleColor.contains(TextDecoder.decode(new byte[]{}, 239))) {
                                titleView.setBackgroundColor(Color.parseColor(titleColor));
                            }
                        }
                    }
                }
                String maskColor = maskObject.optString(StringDecoder.decode(new byte[]{}, 5));
                if (!TextUtils.isEmpty(maskColor)) {
                    if (maskColor.contains(StringDecoder.decode(new byte[]{}, 72))) {
                        maskView.setBackgroundColor(Color.parseColor(maskColor));
                    }
                }
                // optInt returns 0 for a missing key, so absent coordinates fall back to the
                // origin with zero size.
                int maskLeft = maskObject.optInt(StringDecoder.decode(new byte[]{}, 216));
                int maskTop = maskObject.optInt(TextDecoder.decode(new byte[]{}, 141));
                int maskWidth = maskObject.optInt(StringDecoder.decode(new byte[]{}, 16));
                int maskHeight = maskObject.optInt(StringDecoder.decode(new byte[]{}, 26));
                int maskRight = maskWidth + maskLeft;
                int maskBottom = maskHeight + maskTop;
                int titleLeft = 0;
                int titleTop = 0;
                int titleRight = 0;
                int titleBottom = 0;
                int titleWidth = 0;
                int titleHeight = 0;
                if (titleObject != null) {
                    titleLeft = titleObject.optInt(TextDecoder.decode(new byte[]{}, 78));
                    titleTop = titleObject.optInt(TextDecoder.decode(new byte[]{}, 211));
                    titleWidth = titleObject.optInt(StringDecoder.decode(new byte[]{}, 48));
                    titleHeight = titleObject.optInt(StringDecoder.decode(new byte[]{}, 80));
                    titleRight = titleLeft + titleWidth;
                    titleBottom = titleTop + titleHeight;
                } else {
                    // Without a title entry the title takes the mask's rectangle, so the two
                    // overlap exactly.
                    titleLeft = maskLeft;
                    titleTop = maskTop;
                    titleRight = maskRight;
                    titleBottom = maskBottom;
                    titleWidth = maskWidth;
                    titleHeight = maskHeight;
                }
                int imageLeft = imageObject.optInt(TextDecoder.decode(new byte[]{}, 183));
                int imageTop = imageObject.optInt(StringDecoder.decode(new byte[]{}, 161));
                int imageWidth = imageObject.optInt(StringDecoder.decode(new byte[]{}, 203));
                int imageHeight = imageObject.optInt(TextDecoder.decode(new byte[]{}, 231));

                // The ad view spans the bounding box of mask, title and image; children are placed relative to it.
                int minLeft = Math.min(Math.min(maskLeft, titleLeft), imageLeft);
                int minTop = Math.min(Math.min(maskTop, titleTop), imageTop);
                // For example, a mask at left 10, top 20, size 100 by 50 (right 110, bottom 70)
                // with no title, and an image at left 0, top 30, size 120 by 60 (right 120, bottom
                // 90), give minLeft 0, minTop 20, maxRight 120 and maxBottom 90. This view is then
                // 120 by 70 at margins top 20, left 0.
                int maxRight = Math.max(Math.max(maskRight, titleRight), imageLeft + imageWidth);
                int maxBottom = Math.max(Math.max(maskBottom, titleBottom), imageTop + imageHeight);
                int adWidth = maxRight - minLeft;
                int adHeight = maxBottom - minTop;
                FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                adLayoutParams.topMargin = minTop;
                adLayoutParams.leftMargin = minLeft;
                setLayoutParams(adLayoutParams);
                FrameLayout.LayoutParams maskLayoutParams = new FrameLayout.LayoutParams(maskWidth, maskHeight);
                // Subtracting minTop and minLeft keeps each child at its absolute spot once
                // shifted into this view; in the example above the mask lands at top 0, left 10
                // and the image at top 10, left 0.
                maskLayoutParams.topMargin = maskTop - minTop;
                maskLayoutParams.leftMargin = maskLeft - minLeft;
                maskView.setLayoutParams(maskLayoutParams);
                FrameLayout.LayoutParams titleLayoutParams = new FrameLayout.LayoutParams(titleWidth, titleHeight);
                titleLayoutParams.topMargin = titleTop - minTop;
                titleLayoutParams.leftMargin = titleLeft - minLeft;
                titleView.setLayoutParams(titleLayoutParams);
                FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
                imageLayoutParams.topMargin = imageTop - minTop;
                imageLayoutParams.leftMargin = imageLeft - minLeft;
                imageLayout.setLayoutParams(imageLayoutParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The gravity pins the logo to the lower right of imageLayout, so it sits on the creative
        // rather than on the mask or title.
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        imageLayout.addView(logoLayout, logoParams);

        // This runs whether or not the JSON parsed, so the logo strip and the views list are
        // filled on every path that reaches here, and the method then returns true.
        setGGLogo(logoLayout);
        views.add(maskView);
        views.add(imageLayout);
        views.add(titleView);
        return true;
    }

}
