/*
 * Binds InformBean records into loading_car_item rows, showing thtzdh, xcddm, cyhwm and cllxm for
 * every row, and zcphm and ysdwName only when xcddm equals "自提". getView reads each bean once into
 * a local and fills the six child views cached in a ViewHolder kept in the row's tag. There is no
 * click handling; replaceAll and addAll change the data and trigger a redraw.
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
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class LoadinCarAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<InformBean> data;

    public LoadinCarAdapter(Context context, ArrayList<InformBean> data) {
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
        // Ids are plain positions, so after replaceAll the same id can refer to a different bean.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and cache a holder only when no view is offered for reuse; otherwise reuse the
        // holder already in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.loading_car_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Fetching the bean once keeps every field below reading from the same row object.
        InformBean bean = data.get(position);
        viewHolder.tzdh.setText(LTextUtils.getText(bean.thtzdh));
        // The ysfx cell shows xcddm, the same value that picks the branch below.
        viewHolder.ysfx.setText(LTextUtils.getText(bean.xcddm));
        viewHolder.cyhw.setText(LTextUtils.getText(bean.cyhwm));
        viewHolder.cllx.setText(LTextUtils.getText(bean.cllxm));
        // Only "自提" shows cphm and ysdw; any other xcddm shows "--" in both. xcddm must be
        // non-null here, since equals is called on it directly.
        if (bean.xcddm.equals("自提")) {
            viewHolder.cphm.setText(LTextUtils.getText(bean.zcphm));
            viewHolder.ysdw.setText(LTextUtils.getText(bean.ysdwName));
        } else {
            // Writing "--" rather than leaving the cells alone clears text a recycled view kept
            // from an earlier "自提" row.
            viewHolder.cphm.setText("--");
            viewHolder.ysdw.setText("--");
        }

        return convertView;
    }

    class ViewHolder {
        private MyTextView tzdh;
        private TextView cphm;
        private TextView cyhw;
        private TextView ysfx;
        private TextView cllx;
        private TextView ysdw;


        /**
         * Runs once per inflated row so rebinding a recycled row needs no lookups.
         */
        public ViewHolder(View conView) {
            tzdh = conView.findViewById(R.id.tzdh);
            cphm = conView.findViewById(R.id.cphm);
            cyhw = conView.findViewById(R.id.cyhw);
            ysfx = conView.findViewById(R.id.ysfx);
            cllx = conView.findViewById(R.id.cllx);
            ysdw = conView.findViewById(R.id.ysdw);

        }

    }

    /**
     * Keeps a reference to the caller's list, not a copy; a null list gives an empty view through
     * getCount.
     */
    public void replaceAll(ArrayList<InformBean> list) {
        data = list;
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored with no redraw; otherwise items are appended to the current
     * backing list, which after replaceAll is the caller's own list.
     */
    public void addAll(ArrayList<InformBean> list) {
        if (list != null) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }
}
