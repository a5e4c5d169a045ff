package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for Glide, which cannot be had here (its registry is not reached and its Maven Central AAR needs androidx
 * parts that are not): with(context).load(resource).into(view) shows the drawable resource in the view.
 */
public class Glide {
    private final Context context;
    private int resourceId;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public Glide load(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /**
     * Sets the drawable at once on the calling thread, while real Glide loads asynchronously.
     */
    public ImageView into(ImageView view) {
        view.setImageDrawable(context.getDrawable(resourceId));
        return view;
    }
}
