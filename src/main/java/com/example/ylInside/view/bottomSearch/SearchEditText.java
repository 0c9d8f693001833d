/*
 * Builds a labelled text field whose label, hint and input type come from the bottom_edit XML
 * attributes, with fallbacks when an attribute is absent. It also offers methods to fill the
 * field, read it and clear its focus. Only the XML constructor inflates search_edit and binds the
 * views, so these methods need an instance created from a layout.
 */
package com.example.ylInside.view.bottomSearch;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.StringUtil;

public class SearchEditText extends LinearLayout {
    private EditText bottomEdit;
    private TextView bottomFont;

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.bottom_edit);
        // The indices are positions in R.styleable.bottom_edit: 0 is the label, 1 the hint, 2 the
        // input type. If that array's order changes, these reads pick up other attributes.
        String editHint = typedArray.getString(1);
        String fontText = typedArray.getString(0);
        String inputType = typedArray.getString(2);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_edit, this);
        bottomEdit = findViewById(R.id.bottom_edit);
        bottomFont=findViewById(R.id.bottom_font);
        if(StringUtil.isNotEmpty(fontText)){
            bottomFont.setText(fontText);
        }else{
            bottomFont.setText("描述项");
        }
        if(StringUtil.isNotEmpty(editHint)){
            bottomEdit.setHint(editHint);
        }else{
            bottomEdit.setHint("输入内容");
        }
        // Only "num", "decimal" and "textPassWord" are handled; any other value keeps the field's
        // existing input type.
        if(StringUtil.isNotEmpty(inputType)){
            if(inputType.equals("num")){
                bottomEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            }else if(inputType.equals("decimal")){
                // The decimal flag only modifies a class, so it is combined with
                // TYPE_CLASS_NUMBER.
                bottomEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL| InputType.TYPE_CLASS_NUMBER);
            }else if(inputType.equals("textPassWord")){
                bottomEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
        // Recycled after all three strings are read; typedArray must not be used after this.
        typedArray.recycle();
    }

    /**
     * 设置数据
     */
    public void setText(Object bottomStr){
        // String.valueOf turns null into the text "null", which StringUtil counts as empty, so a
        // null argument leaves the field empty.
        String s =String.valueOf(bottomStr);
        // Any non-null object is shown as its String.valueOf text.
        if(StringUtil.isNotEmpty(s)){
            bottomEdit.setText(s);
        }else{
            bottomEdit.setText("");
        }
    }


    /**
     * 获取数据
     */
    public String getText(){
        // Returns the trimmed text, or "" whenever StringUtil rejects it, so the result is never
        // null.
        return StringUtil.isNotEmpty(bottomEdit.getText().toString().trim())?bottomEdit.getText().toString().trim():"";
    }
    /**
     * 清除焦点
     */
    public void clearFoc(){
        bottomEdit.clearFocus();
    }
}
