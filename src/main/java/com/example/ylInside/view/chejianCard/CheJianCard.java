/*
 * Builds a card from a fixed layout with a title, a time button and two labelled value rows, plus
 * a separator line and a content area whose visibility an XML attribute decides. Callers fill it
 * through setContent or setYlContent, hook clicks on the time button and the content area, and
 * read the button text back with getTime. Only the attribute-set constructor inflates and binds
 * the child views, so every other method needs the card to be created from XML.
 */
package com.example.ylInside.view.chejianCard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

public class CheJianCard extends LinearLayout {

    private TextView button;
    private ContentItem rks;
    private ContentItem cks;
    private MyTextView title;
    private View content;


    public CheJianCard(Context context) {
        super(context);
    }

    public CheJianCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Index 0 of the chejian_card styleable is read with a default of true. When it is true
        // the line and content area are hidden, and when it is false both show. The array is
        // recycled only after this value has been taken.
        TypedArray t = context.obtainStyledAttributes(attributeSet, R.styleable.chejian_card);
        boolean isShowRksAndCks = t.getBoolean(0, true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chejian_card, this);
        title = findViewById(R.id.cj_card_title);
        button = findViewById(R.id.cj_card_button);
        rks = findViewById(R.id.cj_card_rks);
        cks = findViewById(R.id.cj_card_cks);
        View line = findViewById(R.id.cj_card_line);
        content = findViewById(R.id.cj_card_content);
        if (isShowRksAndCks) {
            line.setVisibility(GONE);
            content.setVisibility(GONE);
        } else {
            line.setVisibility(VISIBLE);
            content.setVisibility(VISIBLE);
        }
        t.recycle();
    }

    public void setContent(String title, Object time, String rks, String cks) {
        this.title.setText(title);
        // String.valueOf(null) gives the text "null", which StringUtil counts as empty, so a null
        // time leaves the button empty.
        this.button.setText(StringUtil.isNotEmpty(String.valueOf(time)) ? String.valueOf(time) : "");
        this.rks.setContent(rks);
        this.cks.setContent(cks);
    }

    /**
     * Works like setContent, except that the cks row's label is replaced with a fixed text before
     * its value is set. setContent never sets that label, so a card filled here and later refilled
     * through setContent keeps the replaced label.
     */
    public void setYlContent(String title,Object time,String rks,String cks){
        this.title.setText(title);
        this.button.setText(StringUtil.isNotEmpty(String.valueOf(time)) ? String.valueOf(time) : "");
        this.rks.setContent(rks);
        this.cks.setFont("消耗数");
        this.cks.setContent(cks);
    }

    public void chooseTime(final NoFastClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void toContent(NoFastClickListener listener){
        content.setOnClickListener(listener);
    }

    /**
     * Reads the time back from the button itself, trimmed, so it reflects whatever the last setter
     * wrote rather than a stored value.
     */
    public String getTime(){
        return button.getText().toString().trim();
    }
}
