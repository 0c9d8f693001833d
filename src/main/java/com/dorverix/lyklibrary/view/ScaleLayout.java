/*
 * Forces a LinearLayout's height from its measured width and a width-to-height ratio. In onMeasure
 * a nonzero ratio turns the height into width divided by ratio with an exact spec; a zero ratio
 * leaves the parent's height spec untouched.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorverix.lyklibrary.R;

/**
 * 调整父布局高度
 * 依据为：ratio属性
 */
public class ScaleLayout extends LinearLayout {

    private float ratio;

    public ScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the ratio attribute, which defaults to 0 so the layout
        // measures normally.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioRelativeLayout);
        ratio = typedArray.getFloat(R.styleable.RatioRelativeLayout_ratio, 0.0f);
    }

    public ScaleLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (ratio != 0.0f) {
            // For example, a width of 1080 with ratio 1.5 gives an exact height of 720; the cast
            // drops any fraction.
            int heightSize = (int) (widthSize / ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置宽高比
     * @param ratio
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
