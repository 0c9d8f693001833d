/*
 * Shows flow entries, each a map, in flow_yiban_item rows with title, number, type label and
 * applicant. Each row also shows the name stored under "name" in SharedPreferencesUtil together
 * with the entry's endTime. Its status field reads 办理中 in blue unless status is "2", empty or
 * absent, in which case it reads 结束. Tapping an in-progress status opens SeeBanLiRenActivity with
 * the entry's flowId. The row button opens the entry through TaskUtils.toTaskForm with mode "2",
 * and replaceAll swaps the list and redraws.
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
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowYinBanAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<Map<String, Object>> data;

    public FlowYinBanAdapter(Context context, ArrayList<Map<String, Object>> data) {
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
        // The handler line is the stored name, then two spaces, then endTime when its string form
        // is non-empty, or nothing otherwise.
        holder.blr.setContent(SharedPreferencesUtil.getString("name") + "  " + (StringUtil.isNotEmpty(String.valueOf(bean.get("endTime"))) ? bean.get("endTime") : ""));
        // status must be a String or absent; any other type in the map throws ClassCastException
        // here. It is final so both listeners below can capture it.
        final String status = (String) bean.get("status");
        // Null, empty and "2" all count as ended, so "1" shows 办理中 and "2" shows 结束.
        if (StringUtil.isNotEmpty(status) && !status.equals("2")) {
            holder.flowStatus.setContent("办理中", context.getResources().getColor(R.color.blue_color));
        } else {
            holder.flowStatus.setContent("结束", context.getResources().getColor(R.color.mine_item));
        }
        // Set on every bind, ended rows included. The same status test inside makes a tap on an
        // ended row do nothing.
        holder.flowStatus.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (StringUtil.isNotEmpty(status) && !status.equals("2")) {
                    // The extra is a new HashMap with jsStr set to the entry's flowId and type set
                    // to 已办理. It is cast to HashMap so putExtra stores it as a Serializable under
                    // "bean".
                    Map<String, Object> map = new HashMap<>();
                    map.put("jsStr", bean.get("flowId"));
                    map.put("type", "已办理");
                    Intent intent = new Intent(context, SeeBanLiRenActivity.class);
                    intent.putExtra("bean", (HashMap) map);
                    context.startActivity(intent);
                }
            }

        });
        //点击办理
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
