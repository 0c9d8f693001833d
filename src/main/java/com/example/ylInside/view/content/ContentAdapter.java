package com.example.ylInside.view.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.login.FormBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewActivity;

import java.util.ArrayList;

/**
 * Label and value list over FormBean rows. The list is held as given, so later changes show on the
 * next redraw.
 */
public class ContentAdapter extends BaseAdapter {

    private ArrayList<FormBean> data;

    private Context context;

    public ContentAdapter(Context context,ArrayList<FormBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still index it directly.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.content_item,viewGroup,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }
        final FormBean bean = data.get(i);
        viewHolder.contentFont.setText(LTextUtils.getText(bean.font));
        if(StringUtil.isEmpty(bean.unit)){
            viewHolder.contentText.setText(LTextUtils.getText(bean.content));
        }else {
            // The unit is appended to the raw LTextUtils text with no space between them.
            viewHolder.contentText.setText(LTextUtils.getText(bean.content) + bean.unit);
        }
        if(bean.canClick){
            viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.blue_color));
        }else{
            viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.mine_item));
        }
        // A new listener is attached on every bind so it captures the current bean. Only type
        // "pic" opens a preview, and a clickable row with a null type throws on click.
        viewHolder.contentText.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if(bean.type.equals("pic")){
                    PhotoViewActivity.openByUrl(context,bean.copyContent);
                }
            }
        });
        // Clickability and color both follow canClick, so a recycled row never keeps the previous
        // bean's state. Set after the listener, which would otherwise make every row clickable.
        viewHolder.contentText.setClickable(bean.canClick);
        // Set on every bind so long values wrap, whatever the layout says.
        viewHolder.contentText.setSingleLine(false);
        return view;
    }


    class ViewHolder{
        private TextView contentFont;
        private TextView contentText;

        public ViewHolder(View view) {
            contentFont = view.findViewById(R.id.contentFont);
            contentText = view.findViewById(R.id.contentText);
        }
    }

}
