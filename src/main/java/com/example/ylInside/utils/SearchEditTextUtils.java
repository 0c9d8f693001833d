/*
 * Wires a search box: it registers the caller's text watcher and makes a separate button clear the
 * text.
 */
package com.example.ylInside.utils;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class SearchEditTextUtils {


    /**
     * @param editText  输入显示控件
     * @param delButton 清空文字按钮
     * @param textWatcher 文字改变接口
     */
    public static void delStr(final EditText editText, View delButton, TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);

        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through setText, so the registered watcher also sees the empty
                // text and can react to it.
                editText.setText("");
            }
        });
    }

}
