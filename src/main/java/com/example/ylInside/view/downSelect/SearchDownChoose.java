/*
 * Wraps a NiceSpinner styled with a gray background, size-12 text and 16dp side padding. Callers
 * load the options, preselect one, read the shown text and learn about changed picks through
 * SelectDown. Only the attribute-set constructor inflates the layout, so the other methods need
 * the view created from XML.
 */
package com.example.ylInside.view.downSelect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.List;

import org.angmarch.views.NiceSpinner;

public class SearchDownChoose extends RelativeLayout {

    private NiceSpinner downTv;

    public SearchDownChoose(Context context) {
        super(context);
    }

    public SearchDownChoose(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.search_ssfw, this);
        downTv = findViewById(R.id.spinner);
        downTv.setBackgroundResource(R.drawable.gray_background);
        downTv.setTextColor(context.getResources().getColor(R.color.mine_item));
        downTv.setTextSize(12);
        downTv.setPadding(StringUtil.dp2px(context,16),0,StringUtil.dp2px(context,16),0);
    }

    /**
     * Null or empty data leaves the spinner untouched. An index of -1 means the first option, and
     * an index past the end is skipped, so the spinner keeps the selection that attachDataSource
     * gave it. For example, with three options, index 5 selects nothing new.
     */
    public void setData(final List<String> data, int selectIndex, final SelectDown selectDown){
        if(data == null || data.size() == 0){
            return;
        }
        if(selectIndex == -1){
            selectIndex = 0;
        }
        downTv.attachDataSource(data);
        if(selectIndex <= data.size() - 1){
            downTv.setSelectedIndex(selectIndex);
        }
        downTv.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // changes() fires only when the clicked option's text differs from the spinner's
                // current text.
                if(!data.get(position).equals(downTv.getText())){
                    selectDown.changes();
                }
            }
        });
    }

    /**
     * Maps -1 to 0 as setData does, but passes any other index to the spinner without a range
     * check.
     */
    public void initDate(int index){
        if(index == -1){
            index = 0;
        }
        downTv.setSelectedIndex(index);
    }

    public String getText(){
        return StringUtil.isNotEmpty(downTv.getText().toString().trim()) ? downTv.getText().toString().trim() : "";
    }
}
