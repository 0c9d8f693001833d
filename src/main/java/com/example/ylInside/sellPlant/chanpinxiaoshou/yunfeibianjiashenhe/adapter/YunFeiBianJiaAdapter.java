/*
 * Binds string-keyed maps to yunfeibianjia_item rows, and the type string passed to the
 * constructor sets how each row looks. When type equals "编辑", the button reads "审核" and the shr
 * and shsj views are hidden. For any other type, the button reads "详情" and they are shown. The
 * button opens YunFeiBianJiaContent with the row's map as the "bean" extra and type as the "type"
 * extra. YunFeiBianJiaYiShen creates it with "已审" and calls replaceAll on page-1 reloads.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.yunfeibianjiashenhe.YunFeiBianJiaContent;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YunFeiBianJiaAdapter extends BaseAdapter {

    private ArrayList<Map<String, Object>> data;
    private Context context;
    /**
     * getView calls equals on this value, so it must not be null.
     */
    private String type;

    public YunFeiBianJiaAdapter(Context context, ArrayList<Map<String, Object>> data,String type) {
        this.context = context;
        this.data = data;
        this.type=type;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yunfeibianjia_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bjbh title goes through LTextUtils.getText, while the other fields pass raw map
        // values.
        Map<String, Object> map = data.get(position);

            holder.htbh
                    .setText( LTextUtils.getText(map.get("bjbh")));
        holder.bjyy.setContent(map.get("content"));
        holder.bjr.setContent(map.get("userName"));
        holder.cjsj.setContent(map.get("cjsj"));
        holder.shr.setContent(map.get("shrName"));
        holder.shsj.setContent(map.get("shsj"));
       // type is fixed per adapter, so every row takes the same branch, and setting both
       // visibilities keeps each recycled row consistent.
       if(type.equals("编辑")){
           holder.button.setText("审核");
           holder.shr.setVisibility(View.GONE);
           holder.shsj.setVisibility(View.GONE);
       }else {
           holder.button.setText("详情");
           holder.shr.setVisibility(View.VISIBLE);
           holder.shsj.setVisibility(View.VISIBLE);
       }

            // Each bind sets a new listener on the button, so a recycled row opens the map at its
            // current position. The map is read from data at click time.
            holder.button.setOnClickListener(new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    Intent intent = new Intent(context, YunFeiBianJiaContent.class);
                    // The cast throws ClassCastException if the row's map is not Serializable.
                    intent.putExtra("bean", (Serializable) data.get(position));
                    intent.putExtra("type",type);
                    context.startActivity(intent);
                }
            });



        return convertView;
    }


    public void replaceAll(List<Map<String, Object>> list) {
        // As in the other adapter, the list passed in must be an ArrayList or the cast throws.
        data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView htbh;             //编号
        private ContentItem shr;             //审核人
        private ContentItem shsj;             //审核时间
        private ContentItem cjsj;             //创建时间
        private ContentItem bjr;             //变价人
        private ContentItem	bjyy;		//调价原因
        private TextView button;            //按钮



        public ViewHolder(View convertView) {
            htbh = convertView.findViewById(R.id.yfbj_bh);
            shr = convertView.findViewById(R.id.yfbj_shr);
            shsj = convertView.findViewById(R.id.yfbj_shsj);
            cjsj = convertView.findViewById(R.id.yfbj_cjsj);
            bjr = convertView.findViewById(R.id.yfbj_cjr);
            bjyy= convertView.findViewById(R.id.yfbj_bjyy);
            // The ids must exist in yunfeibianjia_item, since the holder looks them up once per
            // inflated row.
            button=          (TextView) convertView.findViewById(R.id.yfbj_button);
        }

    }

}
