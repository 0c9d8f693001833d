/*
 * Builds a form row from an inflated layout holding a title, an EditText, an optional unit label
 * and an optional button, all configured from input_attribute in the constructor. Reads trim the
 * text, and getNum and getInt map empty input to zero. Input rules are layered by appending
 * InputFilters through addFilter, so length limits, decimal limits and upper-casing stack. Input
 * type codes choose the keyboard. Subclasses pass their own layout to the protected constructor.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.Arrays;

/**
 * 表单输入行：标题 + 输入框 (+ 单位、按钮)，属性见 input_attribute
 */
public class InputLayout extends LinearLayout {

    private TextView font;
    private EditText edit;
    /** 输入框右侧按钮（如获取验证码），设置了 input_button 才显示 */
    public TextView button;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.input_layout);
    }

    /**
     * The layout must contain views with the ids input_font, input_edit, input_button and
     * input_unit. They are looked up right after inflation, before setNeed and setEnable touch
     * them.
     */
    protected InputLayout(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layoutId, this);
        font = findViewById(R.id.input_font);
        edit = findViewById(R.id.input_edit);
        button = findViewById(R.id.input_button);
        TextView unit = findViewById(R.id.input_unit);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.input_attribute);
        String title = a.getString(R.styleable.input_attribute_input_title);
        String hint = a.getString(R.styleable.input_attribute_input_hint);
        String unitStr = a.getString(R.styleable.input_attribute_input_unit);
        String buttonStr = a.getString(R.styleable.input_attribute_input_button);
        // Zero means unset for each number attribute here. Type 0 keeps the inflated input type,
        // and a maxLength, lines or textSize of 0 is skipped below.
        int type = a.getInt(R.styleable.input_attribute_input_type, 0);
        int maxLength = a.getInt(R.styleable.input_attribute_input_max_length, 0);
        int lines = a.getInt(R.styleable.input_attribute_input_lines, 0);
        int textSize = a.getInt(R.styleable.input_attribute_input_text_size, 0);
        setNeed(a.getBoolean(R.styleable.input_attribute_input_need, false));
        setEnable(a.getBoolean(R.styleable.input_attribute_input_enable, true));
        a.recycle();

        font.setText(title);
        // Without a hint, the title is appended to the default prompt; a null title adds nothing.
        edit.setHint(StringUtil.isNotEmpty(hint) ? hint : "请您输入" + (title == null ? "" : title));
        if (StringUtil.isNotEmpty(unitStr)) {
            unit.setText(unitStr);
            unit.setVisibility(VISIBLE);
        }
        if (StringUtil.isNotEmpty(buttonStr)) {
            button.setText(buttonStr);
            button.setVisibility(VISIBLE);
        }
        // Type codes are 1 integer, 2 decimal, 3 phone and 4 hidden password. Any other value
        // leaves the input type as inflated.
        if (type == 1) {
            setIntFormat();
        } else if (type == 2) {
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (type == 3) {
            edit.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (type == 4) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (maxLength > 0) {
            addFilter(new InputFilter.LengthFilter(maxLength));
        }
        if (lines > 0) {
            edit.setMinLines(lines);
        }
        // The int goes through setTextSize(float), which reads it as sp, and is applied to both
        // the title and the input.
        if (textSize != 0) {
            font.setTextSize(textSize);
            edit.setTextSize(textSize);
        }
    }

    public String getText() {
        return edit.getText().toString().trim();
    }

    /** null 显示为空 */
    public void setText(Object text) {
        edit.setText(text == null ? "" : String.valueOf(text));
    }

    /** 数值，空为 0 */
    public String getNum() {
        // Returns the trimmed text as entered, so callers parse it themselves; only empty text
        // becomes "0".
        return StringUtil.isEmpty(getText()) ? "0" : getText();
    }

    public int getInt() {
        // Text that is not an integer, such as "1.5", makes parseInt throw NumberFormatException.
        return StringUtil.isEmpty(getText()) ? 0 : Integer.parseInt(getText());
    }

    public EditText getInputEditText() {
        return edit;
    }

    public void setSelection(int index) {
        edit.setSelection(index);
    }

    /** 输入框获取焦点，光标移到末尾 */
    public void setContentFocus() {
        edit.requestFocus();
        // Setting the selection to the text length puts the cursor after the last character.
        edit.setSelection(edit.getText().length());
    }

    public void setEnable(boolean enable) {
        edit.setEnabled(enable);
    }

    /** 可编辑时为必填（显示星号），不可编辑时去掉星号 */
    public void setEnableNeed(boolean enable) {
        setEnable(enable);
        setNeed(enable);
    }

    private void setNeed(boolean need) {
        // Passing 0 as the left drawable removes the star.
        font.setCompoundDrawablesWithIntrinsicBounds(need ? R.drawable.input_star : 0, 0, 0, 0);
    }

    /** 只能输入整数 */
    public void setIntFormat() {
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /** 只能输入数字，小数点后最多 count 位 */
    public void setLimitCount(final int count) {
        // Overrides any earlier input type, including one set from input_type.
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        addFilter(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The text is rebuilt as it would read after the edit, so typing, pasting and
                // replacing are judged the same way.
                String s = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
                int dot = s.indexOf('.');
                // over counts the decimals beyond count. With count 2, pasting "56" after "1.2"
                // gives "1.256": over is 1 and keep is 1, so only "5" is inserted. Typing a digit
                // after "1.23" gives keep 0, and the edit is rejected.
                int over = dot < 0 ? 0 : s.length() - dot - 1 - count;
                if (over <= 0) {
                    return null;
                }
                // 多出的小数位从本次输入的末尾去掉
                int keep = end - start - over;
                return keep > 0 ? source.subSequence(start, start + keep) : "";
            }
        });
    }

    /** 输入的字母转大写 */
    public void toUp() {
        addFilter(new InputFilter.AllCaps());
    }

    public void setEditChangeListener(TextWatcher watcher) {
        edit.addTextChangedListener(watcher);
    }

    public void setEditChanged(final InputChanged inputChanged) {
        // Each call adds another watcher rather than replacing one. inputChanged also runs when
        // setText changes the text.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputChanged.inputChanged();
            }
        });
    }

    private void addFilter(InputFilter filter) {
        InputFilter[] filters = edit.getFilters();
        // Copies the current filters into an array with one free slot, so earlier filters such as
        // the length limit stay in force.
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = filter;
        edit.setFilters(all);
    }
}
