/*
 * A search bar view inflated from a layout that holds a text field, a clear button and a search
 * button. The two-argument constructor inflates the layout and sets the hint, either from XML or
 * from a built-in default. toSearch then wires up the behaviour and reports searches and clears
 * through a DoSearch callback. The remaining methods read or change the text field directly.
 */
package com.dorverix.lyklibrary.view.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;

//搜索界面自定义
public class SearchLayout extends RelativeLayout {

    //删除
    private View searchDel;
    //搜索
    private View search;
    //搜索param
    private EditText searchStr;


    /**
     * The one-argument constructor inflates nothing, so searchStr, searchDel and search stay null
     * for views created this way.
     */
    public SearchLayout(Context context) {
        super(context);
    }

    public SearchLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hint is read from the head_search styleable, and the TypedArray is recycled once
        // that string has been taken.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.head_search);
        String text = a.getString(R.styleable.head_search_search_hint);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children here, which is why
        // findViewById on this view can find them next.
        mInflater.inflate(R.layout.search_layout, this);
        searchStr = findViewById(R.id.searchStr);
        searchDel = findViewById(R.id.search_del);
        search = findViewById(R.id.search);
        // A missing or empty search_hint attribute falls back to the built-in prompt.
        if (StringUtil.isNotEmpty(text)) {
            searchStr.setHint(text);
        } else {
            searchStr.setHint("请输入您要搜索得内容");
        }
        a.recycle();
    }


    /**
     * Sets the hint to text, replacing the hint chosen in the constructor, and attaches the
     * listeners. Each call adds one more TextWatcher, while the click listeners are replaced.
     */
    public void toSearch(final Activity activity, String text, final DoSearch doSearch) {
        searchStr.setHint(text);
        searchStr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
                // Runs on every edit. When the trimmed text is empty, including whitespace-only
                // input such as "  ", doSearch gets "" on each such edit and the clear button
                // hides. Otherwise the clear button shows.
                if (StringUtil.isEmpty(searchStr.getText().toString().trim())) {
                    doSearch.doSearch("");
                    searchDel.setVisibility(View.GONE);
                } else {
                    searchDel.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        searchDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged above, so the clear button hides itself
                // and doSearch receives "".
                searchStr.setText("");
            }
        });
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early without searching whenever NoDoubleClick.isNoFast() returns false.
                if (!NoDoubleClick.isNoFast()) {
                    return;
                }
                // Empty input shows a toast instead of searching.
                if (StringUtil.isEmpty(LTextUtils.getText(searchStr))) {
                    ToastUtil.s(activity, "请输入您要搜索得内容");
                    return;
                }
                // The keyboard is hidden before the callback runs. The text is uppercased with the
                // default locale, so "abc" arrives as "ABC".
                KeyBordsUtils.hintKeyBoard(activity);
                doSearch.doSearch(LTextUtils.getText(searchStr).toUpperCase());
            }
        });
    }


    public String getSearchText() {
        // Unlike the search button, this returns the trimmed text without changing its case.
        return searchStr.getText().toString().trim();
    }

    public void setSearchText(String str) {
        // Passes through the TextWatcher once toSearch has run, so setting "" here also fires
        // doSearch("").
        searchStr.setText(str);
    }

    //设置输入长度
    public void setSearchMaxLength(int length) {
        // Replaces every filter on the field with a single length limit.
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        searchStr.setFilters(filters);
    }

    //设置输入类型
    public void setSearchType(String type) {
        // Only "num", "decimal" and "textPassWord" are recognised; null, empty or any other value
        // leaves the input type unchanged.
        if (StringUtil.isNotEmpty(type)) {
            if (type.equals("num")) {//数字
                searchStr.setInputType(InputType.TYPE_CLASS_NUMBER);

            } else if (type.equals("decimal")) {//含小数数字
                // Adding the decimal flag to the number class allows a decimal point.
                searchStr.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            } else if (type.equals("textPassWord")) {//密码
                // The password variation masks the typed characters.
                searchStr.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            }
        }
    }

    public void setFocus() {
        searchStr.requestFocus();
    }

}
