/*
 * Adds nothing to RatioFrameLayout: both constructors pass straight through, so inflated and coded
 * instances measure by the same ratio rules.
 */
package com.adview;

import android.content.Context;
import android.util.AttributeSet;

import com.ratio.RatioFrameLayout;

/** The ad's media layout: the ratio layout under the name the ad views use. */
public class AdMediaLayout extends RatioFrameLayout {

    public AdMediaLayout(Context context) {
        super(context);
    }

    public AdMediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
