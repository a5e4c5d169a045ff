/*
 * Shrinks a TextView's text so that the text, measured as one line, fits the width the parent
 * offers. onMeasure stores that width minus a margin in maxWidth; each onDraw then measures the
 * current text with the view's paint, scales the size down in proportion when it is too wide,
 * clamps it between the minimum and maximum sizes, applies it in pixels and draws. init fills the
 * pixel bounds from dp defaults and optional XML attributes, and onDraw relies on onMeasure having
 * set maxWidth first.
 */
package CaldaVan.core.common.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jzcq.mi.R;

import CaldaVan.common.common.util.util.AdListener;
import CaldaVan.common.common.util.util.StringDecoder;
import CaldaVan.core.common.util.display.DensityUtil;
import CaldaVan.core.common.util.log.Logger;

public class DownloadInfo extends TextView {

    /**
     * These initial values are replaced by init in every constructor, and the bounds then hold
     * pixel sizes.
     */
    public float mMinTextSize = 4.0f;

    public float mMaxTextSize = 10.0f;

    public float mMargin = 6.0f;

    public int maxWidth; //最大宽度

    public DownloadInfo(Context context) {
        this(context, null);
        init(context, null);
    }

    public DownloadInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public DownloadInfo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public float getmMargin() { return mMargin; }

    public float getmMaxTextSize() {
        return mMaxTextSize;
    }

    public float getmMinTextSize() {
        return mMinTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();

        // 获取到当前 TextView 显示的所有文本并获取文本所占的宽度
        int paintWidth = measureText(getPaint(), getText().toString());
        // 如果 文本的宽度大于最大宽度 重新计算文字的长度
        if (paintWidth > maxWidth) {
            // 重新计算文本大小
            textSize = (maxWidth / (paintWidth / textSize));
        }
        // 设置的文本大小需要在最大、小尺寸范围内
        if (textSize < mMinTextSize) {
            textSize = mMinTextSize;
        }
        if (textSize > mMaxTextSize) {
            textSize = mMaxTextSize;
        }

        String sizeMessage = StringDecoder.decode(new byte[]{}, 244) + textSize;
        Logger.log(StringDecoder.decode(new byte[]{}, 44), sizeMessage);
        String maxSizeMessage = StringDecoder.decode(new byte[]{}, 236) + mMaxTextSize;
        Logger.log(AdListener.decode(new byte[]{}, 84), maxSizeMessage);
        //设置字体大小
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        super.onDraw(canvas);
    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //获得宽度
        maxWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) - mMargin);
    }

    public void setmMargin(float m) {
        mMargin = m;
    }

    public void setmMaxTextSize(float m) {
        mMaxTextSize = m;
    }

    public void setmMinTextSize(float m) {
        mMinTextSize = m;
    }


    public final void init(Context context, AttributeSet attrs) {

        // Defaults of 8dp, 14dp and 6dp are converted to pixels for the current density.
        mMinTextSize = DensityUtil.dpToPx(context, 8.0f);
        mMaxTextSize = DensityUtil.dpToPx(context, 14.0f);

        mMargin = DensityUtil.dpToPx(context, 6.0f);
        // 初始化属性
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.b5a, R.attr.a0z, R.attr.i9n});
            // Indices follow the attribute array order: 0 is the margin, 1 the maximum and 2 the
            // minimum.
            mMinTextSize = typedArray.getDimension(2, mMinTextSize);
            mMaxTextSize = typedArray.getDimension(1, mMaxTextSize);
            mMargin = typedArray.getDimension(0, mMargin);
            typedArray.recycle();
        }

    }

    /**
     * 获取当前字符串所占宽度
     *
     * @param p   画笔
     * @param str 字符串
     * @return 返回原始字符串所占宽度
     */
    public int measureText(Paint p, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            p.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                // Rounding each glyph up makes the sum at least the true width; null or empty text
                // gives 0, so no scaling happens.
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }
}
