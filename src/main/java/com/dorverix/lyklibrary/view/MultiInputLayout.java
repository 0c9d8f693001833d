/*
 * Builds the same row as InputLayout from multi_input_layout, which must hold the view ids the
 * parent constructor looks up.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorverix.lyklibrary.R;

/**
 * 多行输入：标题在上，输入框在下，属性同 InputLayout（input_lines 为最少行数）
 */
public class MultiInputLayout extends InputLayout {

    public MultiInputLayout(Context context) {
        this(context, null);
    }

    public MultiInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.multi_input_layout);
    }
}
