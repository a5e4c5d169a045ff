/*
 * Adds nothing to RatioFrameLayout; both constructors delegate unchanged, giving the same ratio
 * measuring under this class name.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ratio.RatioFrameLayout;

/** The ratio layout under the name the ad views use. */
public class RatioMediaView extends RatioFrameLayout {
    public RatioMediaView(Context context) {
        super(context);
    }

    public RatioMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
