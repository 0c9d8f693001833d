/*
 * Turns freight price adjustment row maps into list rows showing the number, reason, effective
 * time, creator and creation time, plus reviewer fields and a button chosen by type. With type
 * "审核" the button reads 审核 and the reviewer rows are hidden. Any other type shows a 详情 button and
 * the reviewer rows. The button starts YunFeiTiaoJiaContent and passes the row map and the type as
 * extras.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.yunfeitiaojia.YunFeiTiaoJiaContent;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:运费审核的Adapter
 */
public class YunFeiTiaoJiaShenHeAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * Compared with "审核" in every getView call, so it must not be null.
     */
    private String type;

    public YunFeiTiaoJiaShenHeAdapter(Context context, ArrayList<Map<String, Object>> data, String type){
        this.context = context;
        this.data = data;
        this.type = type;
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
        if (convertView == null){
            // Inflation happens only when no view is recycled; the holder kept in the tag avoids
            // repeated findViewById calls on reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.yunfeitiaojia_shenhe_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // final, so the click listener below captures this row's map; the listener is set again on
        // each bind, so a recycled view opens its current row.
        final Map<String, Object> bean = data.get(position);
        holder.bh.setText(LTextUtils.getText(bean.get("tjbh")));
        holder.tjyy.setContent(bean.get("content"));
        holder.sxsj.setContent(bean.get("sxsj"));
        holder.cjr.setContent(bean.get("userName"));
        holder.cjsj.setContent(bean.get("cjsj"));
        holder.shr.setContent(bean.get("shrName"));
        holder.shsj.setContent(bean.get("shsj"));

        // Example: the pending list passes 审核 and takes this branch, while the reviewed list
        // passes 已审 and falls to the else branch.
        if (type.equals("审核")){
            holder.button.setText("审核");
            holder.shr.setVisibility(View.GONE);
            holder.shsj.setVisibility(View.GONE);
        }else{
            holder.button.setText("详情");
            holder.shr.setVisibility(View.VISIBLE);
            holder.shsj.setVisibility(View.VISIBLE);
        }

        holder.button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, YunFeiTiaoJiaContent.class);
                // The cast succeeds only when the row map's class implements Serializable, which
                // this extra requires.
                intent.putExtra("bean", (Serializable) bean);
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> info){
        // Holds the given list object itself, so the caller can keep appending to it and then call
        // notifyDataSetChanged; it must be an ArrayList at runtime.
        data = (ArrayList<Map<String, Object>>) info;
        notifyDataSetChanged();
    }

    class ViewHolder{
        //调价编号
        private MyTextView bh;
        //调价原因
        private ContentItem tjyy;
        //生效日期
        private ContentItem sxsj;
        //创建人
        private ContentItem cjr;
        //创建日期
        private ContentItem cjsj;
        //审核人
        private ContentItem shr;
        //审核时间
        private ContentItem shsj;
        //审核btn
        private TextView button;

        public ViewHolder(View v){
            bh = v.findViewById(R.id.cg_yftj_bh);
            tjyy = v.findViewById(R.id.cg_yftj_tjyy);
            sxsj = v.findViewById(R.id.cg_yftj_sxsj);
            cjr = v.findViewById(R.id.cg_yftj_cjr);
            cjsj = v.findViewById(R.id.cg_yftj_cjsj);
            shr = v.findViewById(R.id.cg_yftj_shr);
            shsj = v.findViewById(R.id.cg_yftj_shsj);

            button = v.findViewById(R.id.cg_yftj_button);
        }
    }
}
