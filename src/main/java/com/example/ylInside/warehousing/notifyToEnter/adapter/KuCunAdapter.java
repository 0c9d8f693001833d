/*
 * Shows one stock row per InformBean in inform_kucun_item views: ggxhm, then a quantity built from
 * hwjs and the hwds value passed through MathUtils.getHwds, with the divider line hidden on the
 * last row. Child views are cached in a ViewHolder stored in each row's tag. The list is fixed at
 * construction, with no click handling and no methods to replace or add data.
 */
package com.example.ylInside.warehousing.notifyToEnter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.StringUtil;

import java.util.ArrayList;

public class KuCunAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<InformBean> data;

    public KuCunAdapter(Context context, ArrayList<InformBean> data) {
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
        // Inflate and cache a holder only when no view is offered for reuse; a recycled view
        // already carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inform_kucun_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.ggxh.setText(LTextUtils.getText(data.get(position).ggxhm));
        // "非正品" entries get "--" instead of a quantity; the isNotEmpty check runs before the
        // equals call on ggxhm.
        if (StringUtil.isNotEmpty(data.get(position).ggxhm) && data.get(position).ggxhm.equals("非正品")) {
            viewHolder.kcNum.setText("--");
        } else {
            // If hwjs is "5" and getHwds returns "12.5", the cell reads "5卷/12.5吨".
            viewHolder.kcNum.setText(data.get(position).hwjs + "卷/" + MathUtils.getHwds(data.get(position).hwds) + "吨");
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
        private TextView ggxh, kcNum;
        private View line;

        public ViewHolder(View conView) {
            ggxh = conView.findViewById(R.id.ggxhm);
            kcNum = conView.findViewById(R.id.kucunNum);
            line = conView.findViewById(R.id.line);

        }

    }
}
