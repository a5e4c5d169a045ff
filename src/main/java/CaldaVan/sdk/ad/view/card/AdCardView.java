/*
 * Builds a full-width ad card anchored at the bottom of its frame, with title, description,
 * call-to-action text, a media area and a logo container. initViews inflates the layout, adds the
 * logo container in code, registers the view ids with an AdViewBinder and fills the text from the
 * ad. Media arrives either as a bitmap through setImageViewParams or as a view through
 * setMediaViewParams, and both go through fillMedia. onAdLoaded starts a repeating animation on
 * the description. The cachedBitmap field is shared by the image paths and freed by releaseBitmap,
 * which the close button triggers.
 */
package CaldaVan.sdk.ad.view.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jzcq.mi.R;
import com.widget.MediaFrameLayout;

import CaldaVan.res.text.codec.impl.StringDecoder;
import CaldaVan.res.text.codec.impl.StringTable;
import CaldaVan.sdk.ad.model.AdResult;
import CaldaVan.sdk.ad.view.AdImageHolder;
import CaldaVan.sdk.ad.view.AdViewBinder;
import CaldaVan.sdk.ad.view.AppDownload;
import CaldaVan.sdk.ad.view.base.AdBaseView;
import CaldaVan.sdk.common.util.display.DensityUtil;
import CaldaVan.sdk.common.util.image.ImageLoader;
import CaldaVan.sdk.common.util.log.Logger;

public class AdCardView extends AdBaseView {
    /**
     * Card height in dp, used by applyLayoutParams and by initViews for the media width, so a
     * change must happen before those run.
     */
    public static int sDefaultSize = 100;

    public ViewGroup contentView;
    public RelativeLayout infoLayout;
    public TextView descText;
    public MediaFrameLayout mediaView;
    public LinearLayout logoLayout;
    /**
     * Bitmap owned by this card, either a copy made in setImageViewParams or the one delivered by
     * the URL load, and recycled in releaseBitmap.
     */
    public Bitmap cachedBitmap;

    static {
        // The decoded value is not used; only the call is made.
        StringDecoder.decode(new byte[]{}, 90);
    }

    public AdCardView(Context context, AdImageHolder adHolder) {
        super(context, adHolder);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView originalView = new ImageView(getContext());
        originalView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        originalView.setImageBitmap(bitmap);
        originalView.setId(R.id.zd8);
        int adW = bitmap.getWidth();
        int adH = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Since the test already requires width equal to height, it reduces to width below 150;
        // for example 100x100 is shown at 100x100 px, while 100x120 or 200x200 fills the media
        // area.
        if (adW == adH && (adW < 150.0F || adH < 150.0F)) {
            params.width = adW;
            params.height = adH;
        }
        // The card keeps an RGB_565 copy, so releaseBitmap recycles that copy and not the caller's
        // bitmap.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The copy and overlay are added first, so the original image view added next sits on top
        // of them.
        fillMedia(mediaView, cachedBitmap);
        mediaView.addView(originalView, params);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The ad's own view is passed to fillMedia, and the given view is then stacked above it at
        // full size.
        fillMedia(this.mediaView, ad.getAdView());
        this.mediaView.addView(mediaView, params);
        setGGLogo(logoLayout);
    }

    @Override
    public void initViews() {
        // Inflating with a null root ignores the layout root's own params, so the params given to
        // addView decide size and bottom gravity.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.cjj, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(contentView, params);

        infoLayout = findViewById(R.id.irs);
        descText = findViewById(R.id.se_);
        TextView titleText = findViewById(R.id.title_text);
        TextView button = findViewById(R.id.x_b);
        mediaView = findViewById(R.id.zsm);
        ImageView closeButton = findViewById(R.id.w_e);

        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The id is set here because the logo container is created in code, and the binder below
        // refers to it by this id.
        logoLayout.setId(R.id.z43);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        infoLayout.addView(logoLayout, logoParams);

        AdViewBinder.Builder mediaHolder = new AdViewBinder.Builder(contentView);
        mediaHolder.setDescView(R.id.se_);
        mediaHolder.setMediaView(R.id.zsm);
        mediaHolder.setLogoView(R.id.z43);
        mediaHolder.setTitleView(R.id.title_text);
        mediaHolder.setCtaView(R.id.x_b);
        this.mediaHolder = mediaHolder;

        // Media area keeps a 16:9 ratio relative to the card height.
        ViewGroup.LayoutParams mediaViewParams = mediaView.getLayoutParams();
        // With sDefaultSize 100 and a dp2px result of 200 px, the width is 200 * 16 / 9 = 355,
        // with integer division dropping the fraction.
        mediaViewParams.width = DensityUtil.dp2px(getContext(), sDefaultSize) * 16 / 9;
        mediaView.setLayoutParams(mediaViewParams);

        clickViews.add(infoLayout);
        clickViews.add(mediaView);
        clickViews.add(descText);
        clickViews.add(titleText);

        // INVISIBLE rather than GONE keeps the title's space in the layout when the ad has no
        // title.
        String title = null;
        if (!TextUtils.isEmpty(ad.getAdTitle())) {
            title = ad.getAdTitle();
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setVisibility(View.INVISIBLE);
        }
        String desc = ad.getAdDesc();
        if (!TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        } else {
            descText.setText(StringDecoder.decode(new byte[]{}, 134));
        }
        // A default CTA text is replaced only when the ad supplies a non-empty one.
        String ctaText = StringTable.decode(new byte[]{}, 97);
        if (!TextUtils.isEmpty(ad.getAdCta())) {
            ctaText = ad.getAdCta();
        }
        button.setText(ctaText);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseBitmap();
            }
        });

        setDownloadListener(descText);
    }

    @Override
    public void setDownloadListener(TextView button) {
        ad.setDownloadListener(new AppDownload.Listener() {
        });
    }

    @Override
    public String getButtonText() {
        return StringTable.decode(new byte[]{}, 252);
    }

    @Override
    public void onAdLoaded(AdResult adResult, String sign) {
        super.onAdLoaded(adResult, sign);

        AnimatorSet pagerSet = new AnimatorSet();
        // The keyframes swing 0, 15, 0, -15 three times and end at 0, so each cycle starts and
        // stops at rest; the duration set on the AnimatorSet applies to this animator, giving 13
        // keyframes per 1000 ms, repeated without end.
        ObjectAnimator pagerAnim = ObjectAnimator.ofFloat(descText, StringDecoder.decode(new byte[]{}, 21), 0, 15, 0, -15, 0, 15, 0, -15, 0, 15, 0, -15, 0);
        pagerAnim.setRepeatCount(ObjectAnimator.INFINITE);
        pagerSet.setDuration(1000);
        pagerSet.play(pagerAnim);

        // The animation is kept in the inherited animatorSet field rather than in a local
        // variable.
        this.animatorSet = pagerSet;
        animatorSet.start();
    }

    @Override
    public void releaseBitmap() {
        super.releaseBitmap();
        // The null and isRecycled checks, plus resetting the field, make a second call do nothing
        // for this bitmap.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }

    /**
     * With a bitmap, the image and a full-size drawable overlay are added at once. Without one,
     * the same pair is added with an empty image and filled later from getImageUrl; with no URL,
     * only a background color is set.
     */
    public final void fillMedia(final FrameLayout mediaView, Bitmap image) {
        String imageUrl = null;
        if (image != null) {
            ImageView imageView = createImageView(getContext(), image);
            mediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView warningView = new ImageView(getContext());
            warningView.setScaleType(ImageView.ScaleType.FIT_XY);
            warningView.setImageResource(R.drawable.ipy);
            mediaView.addView(warningView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                mediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView warningView = new ImageView(getContext());
                warningView.setScaleType(ImageView.ScaleType.FIT_XY);
                warningView.setImageResource(R.drawable.ipy);
                mediaView.addView(warningView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // The callback runs after fillMedia returns, so the final log line below runs
                // before any image arrives.
                loadImage(imageUrl, new ImageLoader.AdListener() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        // When adData is null by callback time, the result is logged and dropped,
                        // leaving the view unchanged.
                        if (AdCardView.this.adData == null) {
                            Logger.logError(StringDecoder.decode(new byte[]{}, 162), StringTable.decode(new byte[]{}, 170));
                            return;
                        }
                        // A missing bitmap leaves the placeholder empty and colors the media
                        // background instead.
                        if (bitmap == null) {
                            Logger.logWarn(StringTable.decode(new byte[]{}, 73), StringTable.decode(new byte[]{}, 190));
                            mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 128)));
                            return;
                        }
                        Logger.logWarn(StringDecoder.decode(new byte[]{}, 45), StringTable.decode(new byte[]{}, 240));
                        // The loaded bitmap replaces cachedBitmap, so releaseBitmap later recycles
                        // it.
                        cachedBitmap = bitmap;
                        imageView.setImageBitmap(cachedBitmap);
                    }

                    @Override
                    public void onImageError(String url, String error) {
                        if (AdCardView.this.adData == null) {
                            Logger.logError(StringDecoder.decode(new byte[]{}, 82), StringTable.decode(new byte[]{}, 111));
                            return;
                        }
                        Logger.logWarn(StringTable.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 0) + error);
                        // A load error is handled like a null bitmap: logged with the error text
                        // and shown as a background color.
                        mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 108)));
                    }
                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(StringTable.decode(new byte[]{}, 155)));
            }
        }
        Logger.logWarn(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 83));
    }

    @Override
    public boolean applyLayoutParams() {
        // The card takes the full parent width and a fixed height of sDefaultSize dp, which the
        // media width above is derived from.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), sDefaultSize));
        this.setLayoutParams(params);
        return true;
    }
}
