/*
 * Binds a list of TransportBean records into rows of the inform_ysdw_item layout, showing each
 * record's syrName and, in 【】 brackets, its lxrdh. Rows are recycled through a ViewHolder kept as
 * the row view's tag. The divider line is hidden on the last row and shown on every other row.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.dorverix.lyklibrary.util.LTextUtils;

import java.util.ArrayList;

public class CarUserAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TransportBean> data;

    public CarUserAdapter(Context context, ArrayList<TransportBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inform_ysdw_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // syrName goes through LTextUtils.getText before display, while lxrdh on the next line is
        // concatenated as it is, so a null lxrdh shows as the text null between the brackets.
        viewHolder.ysdw.setText(LTextUtils.getText(data.get(position).syrName));
        viewHolder.qyzt.setText("【"+data.get(position).lxrdh+"】");

        // Both branches set visibility because a recycled row that was last before may now sit in
        // the middle. For example, with 3 items only position 2 hides its line.
        if(position == data.size()-1) {
        	viewHolder.line.setVisibility(View.GONE);
        } else{
        	viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {

        private TextView qyzt;
        private TextView ysdw;
        private View line;

        public ViewHolder(View view) {
            ysdw = view.findViewById(R.id.ysdw);
            qyzt = view.findViewById(R.id.qyzt);
            line = view.findViewById(R.id.line);
        }
    }
}
