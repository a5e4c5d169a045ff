/*
 * Draws the image view's drawable clipped to a rounded rectangle that covers the whole view. The
 * constructor chain reads the corner radius from a styled attribute. onDraw converts the drawable
 * to a bitmap, wraps it in a clamped BitmapShader scaled to cover the view, and paints a round
 * rect with it. setRadius changes the radius and redraws.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jzcq.mi.R;

public class RoundCornerImageView extends AppCompatImageView {
    private Paint paint;
    /**
     * The initial 10 is overwritten in the constructor by the attribute value, which falls back to
     * 0 when the attribute is not set.
     */
    private int radius = 10; //圆角
    private Matrix matrix;
    private BitmapShader shader;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.jbd});
        // Index 0 is the only attribute in the requested array. getDimensionPixelOffset truncates
        // the dimension to whole pixels.
        radius = ta.getDimensionPixelOffset(0, 0);
        ta.recycle();
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size, or at the view's size when that dimension is not
     * positive, as it is for a color drawable.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        // A negative value set through setRadius is clamped to 0, which gives square corners.
        if (radius < 0) {
            radius = 0;
        }
        Bitmap bitmap = toBitmap(getDrawable());
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float mValue = 1.0f;
        // The larger ratio is used so the bitmap covers the view from the top-left corner, and the
        // excess is cropped. For example, a 200x100 bitmap in a 100x100 view gives ratios 0.5 and
        // 1.0, so the scale is 1.0 and the right 100 pixels are cut off.
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            float widthScaleValue = getWidth() * 1.0f / bitmap.getWidth();
            float heightScaleValue = getHeight() * 1.0f / bitmap.getHeight();
            mValue = Math.max(widthScaleValue, heightScaleValue);
        }
        matrix.setScale(mValue, mValue);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // super.onDraw is not called, so the ImageView's scaleType, image matrix and padding have
        // no effect on what is drawn.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
    }

    /**
     * The radius is in pixels, not dp. invalidate makes the next onDraw use the new value.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
