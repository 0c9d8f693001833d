/*
 * Turns each vehicle map in the shared list into a changneicar_item row, reusing inflated rows
 * through a ViewHolder kept in the view's tag. Each row shows zcphm, an audit label derived from
 * flag, and the cllxm, zdpz (with a 吨 unit), cjsj and bzxx values. replaceAll swaps in a new list
 * and redraws. The owning activity also appends to the list it passed in and then calls
 * notifyDataSetChanged.
 */
package com.example.ylInside.yunshu.changneicheliang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChangNeiCarAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;

    public ChangNeiCarAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView do not make this check.
        return data == null ? 0 : data.size();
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
        final ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag supplies the child views without another lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.changneicar_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Map bean = data.get(position);

        viewHolder.cphm.setText(LTextUtils.getText(bean.get("zcphm")));

        String status = (String) bean.get("flag");

        // Only the exact string 1 gives 【已审核】; null, empty or any other flag gives 【未审核】. Both
        // branches set the text, so a recycled row never keeps an old label.
        if (StringUtil.isNotEmpty(status) && status.equals("1")) {
            viewHolder.status.setText("【已审核】");
        } else {
            viewHolder.status.setText("【未审核】");
        }

        viewHolder.type.setContent(bean.get("cllxm"));

        // The 吨 unit is passed alongside the zdpz value.
        viewHolder.zdpz.setContent(bean.get("zdpz"),"吨");

        viewHolder.cjsj.setContent(bean.get("cjsj"));

        viewHolder.bzxx.setContent(bean.get("bzxx"));


        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> data) {
        // The list passed in must be an ArrayList, or this cast throws ClassCastException.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }


    /**
     * Holds the row's child views, found once when the row is inflated and reused on every later
     * bind.
     */
    class ViewHolder {
        private final MyTextView cphm;
        private final TextView status;
        private final ContentItem type;
        private final ContentItem zdpz;
        private final ContentItem cjsj;
        private final ContentItem bzxx;

        public ViewHolder(View convertView) {

            cphm = convertView.findViewById(R.id.cncl_item_cphm);
            status = convertView.findViewById(R.id.cncl_item_status);//状态
            type = convertView.findViewById(R.id.cncl_item_type);//车辆类型
            zdpz = convertView.findViewById(R.id.cncl_item_zdpz);
            cjsj = convertView.findViewById(R.id.cncl_item_cjsj);
            bzxx = convertView.findViewById(R.id.cncl_item_bzxx);

        }
    }
}
