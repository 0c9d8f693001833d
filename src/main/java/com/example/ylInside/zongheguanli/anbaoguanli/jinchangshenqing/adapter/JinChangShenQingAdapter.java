/*
 * Binds request records, each a map of server fields, to shenqingjinchang_item rows. Rows are
 * reused through a ViewHolder kept in the view's tag. The edit/delete bar shows only when type is
 * "待审核", and the reviewer and review-time rows hide when those values are empty. Both buttons
 * share the caller's listener and carry the row's map as a keyed tag. replaceAll swaps the list
 * and redraws.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenqing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JinChangShenQingAdapter extends BaseAdapter {
    /**
     * Shared with the caller, not copied; getCount treats null as an empty list.
     */
    private ArrayList<Map<String, Object>> data;
    private Context context;
    private NoFastClickListener clickListener;
    /**
     * Fixed per adapter; it decides whether every row shows the action bar.
     */
    private String type;

    public JinChangShenQingAdapter(Context context, ArrayList<Map<String, Object>> data,
                                   String type, NoFastClickListener clickListener) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.clickListener = clickListener;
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
        // The id is just the position, so it doesn't follow a record after replaceAll or a
        // reorder.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when nothing can be recycled; a recycled row still shows its
        // previous record until the lines below overwrite every field.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shenqingjinchang_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> hashMap = data.get(position);
        holder.cphm.setContent(hashMap.get("zcphm"));
        holder.sqr.setContent(hashMap.get("tjrName"));
        holder.lxdh.setContent(hashMap.get("lxdh"));
        holder.reason.setContent(hashMap.get("content"));
        holder.sqsj.setContent(hashMap.get("cjsj"));
        // Both branches set visibility because a recycled row keeps whatever the previous record
        // left.
        if (type.equals("待审核")){
            holder.bottom.setVisibility(View.VISIBLE);
        }else {
            holder.bottom.setVisibility(View.GONE);
        }
        if (StringUtil.isEmpty(String.valueOf(hashMap.get("shsj")))){
            holder.shsj.setVisibility(View.GONE);
            // Content is cleared too, so a hidden recycled row can't keep the previous record's
            // review time.
            holder.shsj.setContent("");
        }else {
            holder.shsj.setVisibility(View.VISIBLE);
            holder.shsj.setContent(hashMap.get("shsj"));
        }
        if (StringUtil.isEmpty(String.valueOf(hashMap.get("cjrName")))){
            holder.shr.setVisibility(View.GONE);
            holder.shr.setContent("");
        }else {
            holder.shr.setVisibility(View.VISIBLE);
            holder.shr.setContent(hashMap.get("cjrName"));
        }
        //设置点击事件和传递参数
        holder.del.setOnClickListener(clickListener);
        holder.del.setTag(R.id.sqjc_item_del, hashMap);
        holder.edit.setOnClickListener(clickListener);
        holder.edit.setTag(R.id.sqjc_item_edit, hashMap);
        return convertView;
    }
    class ViewHolder {
        //车牌号码
        private ContentItem cphm;
        //申请人
        private ContentItem sqr;
        //联系电话
        private ContentItem lxdh;
        //申请事由
        private ContentItem reason;
        //申请时间
        private ContentItem sqsj;
        //审核人
        private ContentItem shr;
        private ContentItem shsj;
        //删除
        private View del;
        //修改
        private View edit;
        //底部
        private View bottom;

        public ViewHolder(View view) {
            cphm = view.findViewById(R.id.sqjc_item_cphm);
            sqr = view.findViewById(R.id.sqjc_item_sqr);
            lxdh = view.findViewById(R.id.sqjc_item_lxdh);
            reason = view.findViewById(R.id.sqjc_item_reason);
            sqsj = view.findViewById(R.id.sqjc_item_sqsj);
            shr = view.findViewById(R.id.sqjc_item_shr);
            shsj = view.findViewById(R.id.sqjc_item_shsj);
            del = view.findViewById(R.id.sqjc_item_del);
            edit = view.findViewById(R.id.sqjc_item_edit);
            bottom = view.findViewById(R.id.sqjc_item_bottom);
        }
    }
    public void replaceAll(List<Map<String, Object>> data) {
        // The cast requires callers to pass an ArrayList; another List type throws
        // ClassCastException.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }
}
