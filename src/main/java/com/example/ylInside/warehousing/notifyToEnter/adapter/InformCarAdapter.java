/*
 * Shows one row per InformBean with its zcphm value and a button that reports clicks to a listener
 * supplied by the caller. The button carries the row position under the R.id.notified tag key, so
 * the listener resolves the bean through the same list. replaceAll swaps that list, while addAll
 * appends to it.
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

import java.util.ArrayList;

public class InformCarAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 数据
     */
    private ArrayList<InformBean> data;

    /**
     * 监听
     */
    private View.OnClickListener myClick;

    public InformCarAdapter(Context context, ArrayList<InformBean> data, View.OnClickListener myClick) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notified_car_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.cphm.setText(data.get(position).zcphm);

        viewHolder.notified.setOnClickListener(myClick);
        // Only the position is stored, not the bean, so the listener has to read the bean from
        // whichever list the adapter holds at click time.
        viewHolder.notified.setTag(R.id.notified,position);
        return convertView;
    }

    /**
     * 替换数据
     */
    public void replaceAll(ArrayList<InformBean> data){
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * 附加数据
     */
    public void addAll(ArrayList<InformBean> data){
        // A null batch is ignored. Otherwise the items go into the held list itself, which is the
        // same object the caller passed in, so the caller's list grows too.
        if (data != null){
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 控件存放类
     */
    class ViewHolder {
        /**
         * 车号
         */
        private TextView cphm;

        /**
         * 通知
         */
        private TextView notified;

        public ViewHolder(View view) {
            cphm = view.findViewById(R.id.cllx_tv);
            notified = view.findViewById(R.id.notified);
        }
    }
}
