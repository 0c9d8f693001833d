/*
 * Shows flow entries, each a map, in flow_yiban_item rows with title, number, type label and
 * applicant, and hides the handler field. While an entry's status is non-empty and not "2", the
 * status field shows its actName in blue, and a tap opens SeeBanLiRenActivity for its flowId.
 * Otherwise the field shows 结束 and a tap does nothing. The row button opens the entry through
 * TaskUtils.toTaskForm with mode "2", and replaceAll swaps the list and redraws.
 */
package com.example.ylInside.main.abeyance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.main.abeyance.SeeBanLiRenActivity;
import com.example.ylInside.main.abeyance.utils.TaskUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineShenQingAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<Map<String, Object>> data;

    public MineShenQingAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.flow_yiban_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Map bean = data.get(position);
        holder.title.setText(LTextUtils.getText(bean.get("title")));
        holder.bh.setContent(bean.get("id"));
        holder.label.setContent(bean.get("modelTypem") + "-" + bean.get("modelName"));
        holder.sqr.setContent(bean.get("userName") + "  " + LTextUtils.getText(bean.get("cjsj")));
        // Hidden on every bind, unlike FlowYinBanAdapter, which fills this field. GONE also frees
        // its space.
        holder.blr.setVisibility(View.GONE);
        // Must be a String or absent, or the cast throws ClassCastException. It is final so the
        // tap listener can capture it.
        final String status = (String) bean.get("status");
        if (StringUtil.isNotEmpty(status) && !status.equals("2")) {
            // The shown text is the entry's actName rather than a fixed word: status "1" with
            // actName X shows X in blue.
            holder.flowStatus.setContent(String.valueOf(bean.get("actName")), context.getResources().getColor(R.color.blue_color));
        } else {
            holder.flowStatus.setContent("结束", context.getResources().getColor(R.color.mine_item));
        }
        // Set on every bind. The repeated status test makes a tap on an ended row do nothing.
        holder.flowStatus.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (StringUtil.isNotEmpty(status) && !status.equals("2")) {
                    // The extra map holds jsStr (the entry's flowId) and type 已办理. It is cast to
                    // HashMap so putExtra stores it as a Serializable under "bean".
                    Map<String, Object> map = new HashMap<>();
                    map.put("jsStr", bean.get("flowId"));
                    map.put("type", "已办理");
                    Intent intent = new Intent(context, SeeBanLiRenActivity.class);
                    intent.putExtra("bean", (HashMap) map);
                    context.startActivity(intent);
                }
            }

        });
        //点击阅览
        holder.button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                TaskUtils.toTaskForm(context, data.get(position), "2");
            }
        });
        return convertView;
    }

    class ViewHolder {
        private final MyTextView title;
        private final ContentItem bh;
        private final ContentItem label;
        private final ContentItem sqr;
        private final ContentItem blr;
        private final ContentItem flowStatus;
        private final TextView button;

        public ViewHolder(View convertView) {
            this.title = convertView.findViewById(R.id.flowyb_item_title);
            this.bh = convertView.findViewById(R.id.flowyb_item_bh);
            this.label = convertView.findViewById(R.id.flowyb_item_label);
            this.sqr = convertView.findViewById(R.id.flowyb_item_sqr);
            this.blr = convertView.findViewById(R.id.flowyb_item_blr);
            this.flowStatus = convertView.findViewById(R.id.flowyb_item_flowStatus);
            this.button = convertView.findViewById(R.id.flowyb_item_button);
        }
    }

    /**
     * 刷新数据
     *
     * @param beans
     */
    public void replaceAll(List<Map<String, Object>> beans) {
        // Keeps the given list itself. It must be an ArrayList, or the cast throws
        // ClassCastException.
        this.data = (ArrayList<Map<String, Object>>) beans;
        notifyDataSetChanged();
    }
}
