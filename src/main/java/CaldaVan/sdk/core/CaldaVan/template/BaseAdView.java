package CaldaVan.sdk.core.CaldaVan.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzcq.mi.R;

import java.util.ArrayList;
import java.util.List;

import CaldaVan.sdk.core.CaldaVan.AdData;
import CaldaVan.sdk.core.CaldaVan.binding.ViewBinder;
import CaldaVan.sdk.core.util.ActivityHolder;
import CaldaVan.sdk.util.core.display.DisplayUtils;

/** A template ad view made from its configuration, placed by its own layout in the current activity. */
public abstract class BaseAdView extends FrameLayout {
    public AdData config;
    public List<View> childViews = new ArrayList<>();
    public ViewBinder viewBinder;

    public BaseAdView(Context context, AdData adData) {
        super(context);
        config = adData;
    }

    public abstract void initViews();

    public abstract boolean setupLayout();

    public abstract String getPlacementId();

    public abstract void setImageViewParams(Bitmap image);

    public abstract void setMediaViewParams(View mediaView);

    /** Builds the view, places it, puts in the ad's image or media view and shows it in the current activity. */
    public void show(Bitmap image, View mediaView) {
        initViews();
        if (!setupLayout()) {
            return;
        }
        if (image != null) {
            setImageViewParams(image);
        } else if (mediaView != null) {
            setMediaViewParams(mediaView);
        }
        ViewGroup content = ActivityHolder.getCurrent().getActivity().findViewById(android.R.id.content);
        content.addView(this);
    }

    /** Takes the view away. */
    public void close() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Marks the view as an ad. */
    public void setGGLogo(LinearLayout logoLayout) {
        TextView logo = new TextView(getContext());
        logo.setText(R.string.ad_badge);
        logo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        logo.setTextColor(Color.WHITE);
        logo.setBackgroundColor(0x99000000);
        int padding = DisplayUtils.dp(getContext(), 2);
        logo.setPadding(padding, 0, padding, 0);
        logoLayout.addView(logo);
    }
}
