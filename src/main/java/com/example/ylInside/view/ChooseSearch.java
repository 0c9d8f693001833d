/*
 * A search bar with an option label in front of the text box. The XML constructor inflates the
 * layout, finds the four child views and sets the hint from a styled attribute; one of the
 * toSearch overloads then wires every listener. The label starts on the first option and opens an
 * option list on click. The text box toggles the clear button and reports an empty query whenever
 * it becomes blank. The search button reports the trimmed query together with the label's current
 * text. Create the view with the attribute-taking constructor before calling toSearch, since that
 * constructor is where the child views are looked up.
 */
package com.example.ylInside.view;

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
import android.widget.TextView;

import com.example.ylInside.utils.button.ButtonClick;
import com.example.ylInside.utils.button.ButtonUtil;
import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.search.DoChooseSearch;
import com.dorverix.lyklibrary.view.search.DoSearchHead;

import java.util.ArrayList;

public class ChooseSearch extends RelativeLayout {

    /**
     * Child views found once in the XML constructor: searchStr holds the query, choose shows the
     * selected option, searchDel clears the text and search submits it.
     */
    private EditText searchStr;
    private TextView choose;
    private View searchDel;
    private View search;

    public ChooseSearch(Context context) {
        super(context);
    }

    public ChooseSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 of head_search holds the custom hint. The TypedArray is recycled at the end,
        // after the value has been read and the views are set up.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.head_search);
        String content = a.getString(0);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(com.example.ylInside.R.layout.check_search_layout, this);

        choose = findViewById(com.example.ylInside.R.id.search_choose);
        searchStr = findViewById(com.example.ylInside.R.id.searchStr);
        searchDel = findViewById(com.example.ylInside.R.id.search_del);
        search = findViewById(com.example.ylInside.R.id.search);

        // A missing or empty hint attribute falls back to the fixed default prompt, the same text
        // the search button shows as a toast on an empty submit.
        if (StringUtil.isNotEmpty(content)) {
            searchStr.setHint(content);
        } else {
            searchStr.setHint("请输入您要搜索得内容");
        }

        a.recycle();
    }

    /**
     * 可以切换的搜索框
     *
     * @param context
     * @param strs
     * @param doSearch
     */
    public void toSearch(Activity context, String hint,final ArrayList<String> strs, DoChooseSearch doSearch) {
        // strs must hold at least one entry because the label starts on index 0; an empty list
        // throws IndexOutOfBoundsException before any listener is attached.
        choose.setText(strs.get(0));
        // The option list opens through NoFastClickListener, and the chosen entry comes back
        // through getPath.
        choose.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                ButtonUtil.showMoreButton(context, strs, choose, new ButtonClick() {
                    @Override
                    public void getPath(String path) {
                        // Picking an option replaces the label and rewrites the hint as the prompt
                        // prefix plus the option, then clears the box. Clearing fires the text
                        // watcher below, which reports an empty query for the newly chosen option.
                        choose.setText(path);
                        searchStr.setHint("请输入" + path);
                        searchStr.setText("");
                    }
                });
            }
        });

        // This hint replaces the one set from the XML attribute in the constructor; a later option
        // pick replaces it again.
        searchStr.setHint(hint);
        searchStr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty. For example, typing two spaces calls
                // doSearch with an empty query and the current option and hides the clear button,
                // so the caller can reset its results whenever the box goes blank.
                if (StringUtil.isEmpty(searchStr.getText().toString().trim())) {
                    doSearch.doSearch("", choose.getText().toString().trim());
                    searchDel.setVisibility(GONE);
                } else {
                    searchDel.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through setText, so the watcher hides this button and reports the
                // empty query without a separate callback here.
                searchStr.setText("");
            }
        });

        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // NoDoubleClick.isNoFast gates repeated taps; when it returns false the tap is
                // dropped with no toast.
                if (!NoDoubleClick.isNoFast()) {
                    return;
                }
                // An empty query only shows the toast and never reaches doSearch; an empty box is
                // reported by the watcher instead.
                if (StringUtil.isEmpty(LTextUtils.getText(searchStr))){
                    ToastUtil.s(context, "请输入您要搜索得内容");
                    return;
                }
                // The keyboard is hidden before the callback runs, and the trimmed label text goes
                // in as the second argument.
                KeyBordsUtils.hintKeyBoard(context);//暂时隐藏键盘
                doSearch.doSearch(LTextUtils.getText(searchStr), choose.getText().toString().trim());
            }
        });
    }

    /**
     * 可以切换的搜索框
     *
     * @param context
     * @param strs
     * @param change
     * @param doSearch
     */
    public void toSearch(Activity context, String hint,final ArrayList<String> strs, DoSearchHead change, DoChooseSearch doSearch) {
        // Same wiring as the overload above, except that picking an option keeps the hint and the
        // typed text and passes the option to change.searchHead. Because the box is not cleared,
        // switching options reports no empty search here.
        choose.setText(strs.get(0));
        choose.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                ButtonUtil.showMoreButton(context, strs, choose, new ButtonClick() {
                    @Override
                    public void getPath(String path) {
                        choose.setText(path);
                        change.searchHead(path);
                    }
                });
            }
        });

        searchStr.setHint(hint);
        searchStr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtil.isEmpty(searchStr.getText().toString().trim())) {
                    doSearch.doSearch("", choose.getText().toString().trim());
                    searchDel.setVisibility(GONE);
                } else {
                    searchDel.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStr.setText("");
            }
        });

        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClick.isNoFast()) {
                    return;
                }
                if (StringUtil.isEmpty(LTextUtils.getText(searchStr))){
                    ToastUtil.s(context, "请输入您要搜索得内容");
                    return;
                }
                KeyBordsUtils.hintKeyBoard(context);//暂时隐藏键盘
                doSearch.doSearch(LTextUtils.getText(searchStr), choose.getText().toString().trim());
            }
        });
    }

    /**
     * 获取搜索的文字
     *
     * @return
     */
    public String getSearchText() {
        // The text is trimmed, so a box holding only spaces returns an empty string.
        return searchStr.getText().toString().trim();
    }

    /**
     * 给搜索框设置内容
     *
     * @param content
     */
    public void setSearchText(String content) {
        // setText fires the text watcher, so once toSearch has run, a blank content reports an
        // empty query to doSearch and hides the clear button.
        searchStr.setText(content);
    }

    /**
     * 给搜索框设置最大个数限制
     *
     * @param count
     */
    public void setSearchMaxLength(int count) {
        // Replaces every existing input filter with a single LengthFilter capping the box at count
        // characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(count)};
        searchStr.setFilters(filters);
    }

    /**
     * 给搜索框设置类型
     *
     * @param type
     */
    public void setSearchType(String type) {
        // Only the keys num, decimal and textPassWord change the input type; null, empty or any
        // other value leaves the current type as it is.
        if (StringUtil.isNotEmpty(type)) {
            if (type.equals("num")) { searchStr.setInputType(InputType.TYPE_CLASS_NUMBER); } else if (type.equals("decimal")) {
                searchStr.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
            } else if (type.equals("textPassWord")) {
                searchStr.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                        InputType.TYPE_CLASS_TEXT);
            }
        }
    }

    /**
     * 让输入框获取焦点
     */
    public void setFocus() {
        // Focus goes to the text box itself, not to the surrounding layout.
        searchStr.requestFocus();
    }
}
