/*
 * Shows flow entries, each a map with title, id, modelTypem, modelName, userName and cjsj, in rows
 * of the flow_yiban_item layout, which FlowYinBanAdapter and MineShenQingAdapter also use. getView
 * reuses recycled rows through a tagged ViewHolder, fills the shared fields and hides the two
 * fields this list does not show. The button opens the entry through TaskUtils.toTaskForm with
 * mode "2", and replaceAll swaps the list and redraws.
 */
package com.example.ylInside.main.abeyance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.main.abeyance.utils.TaskUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlowChaoSongAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<Map<String, Object>> data;

    public FlowChaoSongAdapter(Context context, ArrayList<Map<String, Object>> data) {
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
        final Map map = data.get(position);
        holder.title.setText(LTextUtils.getText(map.get("title")));
        holder.bh.setContent(map.get("id"));
        // Values are joined by string concatenation, so a missing key shows as the text null:
        // modelTypem A with no modelName gives "A-null".
        holder.label.setContent(map.get("modelTypem") + "-" + map.get("modelName"));
        // The applicant name and the creation time are separated by two spaces.
        holder.sqr.setContent(map.get("userName") + "  " + LTextUtils.getText(map.get("cjsj")));
        // The handler and status fields are hidden on every bind, and GONE also removes their
        // space from the row.
        holder.blr.setVisibility(View.GONE);
        holder.flowStatus.setVisibility(View.GONE);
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
