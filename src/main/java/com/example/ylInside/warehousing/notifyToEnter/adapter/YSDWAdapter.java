/*
 * Lists InformBean records in inform_ysdw_item rows, each showing ysdwName and a bracketed status
 * label whose text and color follow the bean's status, with the divider line hidden on the last
 * row. Child views are found once per inflated row and cached in a ViewHolder kept in the row's
 * tag. The list is fixed at construction, with no click listeners and no update methods.
 */
package com.example.ylInside.warehousing.notifyToEnter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;

public class YSDWAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<InformBean> data;

    public YSDWAdapter(Context context, ArrayList<InformBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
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
        ViewHolder viewHolder;
        // Inflate and cache a holder only when no view is offered for reuse; otherwise reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inform_ysdw_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.ysdw.setText(LTextUtils.getText(data.get(position).ysdwName));
        // Three cases: an empty status clears the label; "1" shows 【启用】 in sel_lv; any other
        // non-empty value, e.g. "0", shows 【停用】 in red_color. Clearing matters on recycled views,
        // which would otherwise keep the previous row's label.
        if (StringUtil.isNotEmpty(data.get(position).status)) {
            if (data.get(position).status.equals("1")) {
                viewHolder.qyzt.setText("【启用】");
                // The color is set in both branches so a recycled view never keeps the color of
                // the other state.
                viewHolder.qyzt.setTextColor(context.getResources().getColor(R.color.sel_lv));
            } else {
                viewHolder.qyzt.setText("【停用】");
                viewHolder.qyzt.setTextColor(context.getResources().getColor(R.color.red_color));
            }
        } else {
            viewHolder.qyzt.setText("");
        }
        // Both branches set visibility because a recycled view keeps the divider state of the row
        // it showed before; only the last position hides it.
        if (position == data.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView ysdw, qyzt;//qyzt启用状态
        private View line;

        public ViewHolder(View conView) {
            ysdw = conView.findViewById(R.id.ysdw);
            qyzt = conView.findViewById(R.id.qyzt);
            line = conView.findViewById(R.id.line);

        }

    }
}
