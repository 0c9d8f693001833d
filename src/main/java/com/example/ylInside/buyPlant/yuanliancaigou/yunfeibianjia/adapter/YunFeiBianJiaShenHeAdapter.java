/*
 * Lists freight price-change records for review, binding each string-keyed map into a
 * yfbj_shenhe_item row. The type string given at construction sets the mode for every row. When it
 * equals 审核, the button reads 审核 and the reviewer name and time are hidden. Otherwise the button
 * reads 详情 and both are shown. Tapping the button starts YunFeiBianJiaContent with the row's map
 * and the same type, so the detail screen opens in the matching mode.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeibianjia.YunFeiBianJiaContent;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YunFeiBianJiaShenHeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * Set once per adapter and never changed; it must be non-null because getView calls equals on
     * it for every row.
     */
    private String type;

    public YunFeiBianJiaShenHeAdapter(Context context, ArrayList<Map<String, Object>> users, String type) {
        super();
        this.context = context;
        this.data = users;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never reaches getItem or getView.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder tag;
        // Inflation and view lookups happen only for a new row; recycled rows reuse the ViewHolder
        // from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yfbj_shenhe_item, parent, false);
            tag = new ViewHolder(convertView);
            convertView.setTag(tag);
        } else {
            tag = (ViewHolder) convertView.getTag();
        }

        final Map<String, Object> bean = data.get(position);
        tag.bh.setText(LTextUtils.getText(bean.get("bjbh")));
        tag.tjyy.setContent(bean.get("content"));
        tag.cjr.setContent(bean.get("userName"));
        tag.cjsj.setContent(bean.get("cjsj"));
        tag.shr.setContent(bean.get("shrName"));
        tag.shsj.setContent(bean.get("shsj"));

        // Both branches set text and visibility explicitly, so a row's look depends only on type
        // and never on state left over from an earlier bind.
        if (type.equals("审核")) {
            tag.button.setText("审核");
            tag.shr.setVisibility(View.GONE);
            tag.shsj.setVisibility(View.GONE);
        }else{
            tag.button.setText("详情");
            tag.shr.setVisibility(View.VISIBLE);
            tag.shsj.setVisibility(View.VISIBLE);
        }
        // A fresh listener on each bind keeps the captured map matched to the record now at this
        // position. The cast in putExtra needs the map to be Serializable at runtime.
        tag.button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, YunFeiBianJiaContent.class);
                intent.putExtra("bean", (Serializable) bean);
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * The cast needs an ArrayList at runtime; later binds read this list directly.
     */
    public void replaceAll(List<Map<String, Object>> datas) {
        this.data = (ArrayList<Map<String, Object>>) datas;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView bh;
        private ContentItem tjyy;
        private ContentItem cjr;
        private ContentItem cjsj;
        private ContentItem shr;
        private ContentItem shsj;
        private TextView button;

        public ViewHolder(View convertView) {
            bh = convertView.findViewById(R.id.cg_yftj_bh);
            tjyy = convertView.findViewById(R.id.cg_yftj_tjyy);
            cjr = convertView.findViewById(R.id.cg_yftj_cjr);
            cjsj = convertView.findViewById(R.id.cg_yftj_cjsj);
            shr = convertView.findViewById(R.id.cg_yftj_shr);
            shsj = convertView.findViewById(R.id.cg_yftj_shsj);
            button = convertView.findViewById(R.id.cg_yftj_button);
        }
    }
}
