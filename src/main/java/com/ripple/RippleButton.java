/*
 * Builds a button from a FrameLayout holding one full-size, centred TextView with white text, and
 * rebuilds that TextView's background whenever a colour changes. getButtonView exposes the
 * TextView for its text and listeners.
 */
package com.ripple;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A button: a layout around a TextView, in its button colour, that ripples in its ripple colour when pressed. */
public class RippleButton extends FrameLayout {
    private final TextView buttonView;
    private int buttonColor = 0xFF1E88E5;
    private int ripplesColor = 0x66FFFFFF;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        buttonView = new TextView(context);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTextColor(Color.WHITE);
        addView(buttonView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Paints once at construction with the default colours; after that, only the two setters
        // repaint.
        paint();
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
        paint();
    }

    public void setRipplesColor(int ripplesColor) {
        this.ripplesColor = ripplesColor;
        paint();
    }

    private void paint() {
        // Builds a new RippleDrawable each time, with the colour drawable as its content and no
        // mask, so the ripple is clipped to the colour layer.
        buttonView.setBackground(new RippleDrawable(ColorStateList.valueOf(ripplesColor), new ColorDrawable(buttonColor), null));
    }
}
