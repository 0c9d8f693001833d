/*
 * A compound view that shows a number, a title and a clickable content text, inflated from
 * count_content_item. The XML constructor applies an optional title, number colour and sizes, each
 * only when it is set. setNum fills in the number, and toContent puts a click listener on the
 * content text.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyTextView;

public class CountContentItem extends RelativeLayout {
    private final MyTextView num;
    private final TextView   title;
    private final TextView content;


    public CountContentItem(Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with this view as its root, so the findViewById calls below find
        // the three child views.
        mInflater.inflate(R.layout.count_content_item, this);
        num = findViewById(R.id.count_content_num);
        title = findViewById(R.id.count_content_title);
        content = findViewById(R.id.count_content_content);
    }

    public CountContentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes missing from the XML read as 0 in the getInt calls below, and 0 keeps the
        // layout default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.count_content_item);
        String contitle = a.getString(R.styleable.count_content_item_title);
        int num_color = a.getInt(R.styleable.count_content_item_num_color, 0);
        int num_size = a.getInt(R.styleable.count_content_item_num_size, 0);
        int title_size = a.getInt(R.styleable.count_content_item_title_size, 0);


        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.count_content_item, this);

        num = findViewById(R.id.count_content_num);
        title = findViewById(R.id.count_content_title);
        content = findViewById(R.id.count_content_content);

        //赋值
        if (StringUtil.isNotEmpty(contitle)){//标题不为空
            // The separator is appended before the content text, so "Total" becomes "Total | ".
            title.setText(contitle + " | ");
        }
        //num颜色
        if (num_color != 0){
            num.setTextColor(num_color);
        }
        //标题|下内容一样的style
        if (title_size != 0){
            title.setTextSize(title_size);
            // setTextSize(float) takes scaled pixels, and the content text shares the title size.
            content.setTextSize(title_size);
        }
        //num 字体大小
        if (num_size != 0){
            num.setTextSize(num_size);
        }

        // This returns the TypedArray to the system, so it must come after all the reads above.
        a.recycle();

    }

    /**
     * 设置数据
     */
    public void setNum(int number){

        // The int is concatenated to text, because setText(int) would treat it as a resource id.
        num.setText(number + "");

    }

    public void toContent(NoFastClickListener listener){
        content.setOnClickListener(listener);
    }

}
