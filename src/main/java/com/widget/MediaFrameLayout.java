/*
 * Adds nothing to RatioFrameLayout; both constructors delegate unchanged, so it measures by the
 * same ratio rules under this class name.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ratio.RatioFrameLayout;

/** The ratio layout under the name the ad views use. */
public class MediaFrameLayout extends RatioFrameLayout {
    public MediaFrameLayout(Context context) {
        super(context);
    }

    public MediaFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
