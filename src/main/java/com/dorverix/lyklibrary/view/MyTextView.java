/*
 * TextView that draws its text in fake bold; only the constructor taking an AttributeSet applies
 * it.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 字体加粗的TextView
 */
public class MyTextView extends TextView {
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBolid();
    }

    /**
     * 设置字体加粗
     *
     **/
    private void setBolid() {
        TextPaint paint = super.getPaint();
        // Fake bold thickens the strokes of the current font instead of switching to a bold
        // typeface.
        paint.setFakeBoldText(true);
    }

}
