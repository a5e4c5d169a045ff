/*
 * Forces the layout's measured size to a fixed width-to-height ratio before FrameLayout measures
 * its children. Setting either the ratio or the orientation requests a new layout, so the change
 * shows at once.
 */
package com.ratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that keeps its sides at its ratio (width / height): in portrait (1) its height follows its width,
 * in landscape (0) its width follows its height.
 */
public class RatioFrameLayout extends FrameLayout {
    private float ratio = 1f;
    private int screenOrientation = 1;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of zero or less turns the rule off and passes the given specs through unchanged,
        // which also keeps the division below from dividing by zero.
        if (ratio > 0) {
            if (screenOrientation == 0) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(height * ratio), MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                // Example: width 600 at ratio 1.5 gives height 400. The incoming mode is ignored
                // and only the spec's size counts.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
