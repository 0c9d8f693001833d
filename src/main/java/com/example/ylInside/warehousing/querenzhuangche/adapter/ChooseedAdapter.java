/*
 * Lists the chosen notices by their zlph and gives each row a delete view whose taps go to the
 * caller's listener. The listener finds the row from the position stored in the view's tag under
 * R.id.del.
 */
package com.example.ylInside.warehousing.querenzhuangche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;

import java.util.List;

/**
 * @Title: ChooseedAdapter 已选列表的Adapter
 */
public class ChooseedAdapter extends BaseAdapter {

    private List<TransportBean> data;
    private Context context;
    private View.OnClickListener myClick;

    public ChooseedAdapter(List<TransportBean> data, Context context, View.OnClickListener myClick) {
        this.data = data;
        this.context = context;
        this.myClick = myClick;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty instead of failing.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.choose_zlph_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.zlph.setText(data.get(position).zlph);
        // The tag is the row index, so the listener has to read it against the same list this
        // adapter is showing.
        holder.del.setTag(R.id.del, position);
        holder.del.setOnClickListener(myClick);
        return convertView;
    }

    public void replaceAll(List<TransportBean> list) {
        // The adapter keeps a reference to the given list and does not copy it.
        this.data = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView zlph;
        private View del;

        public ViewHolder(View view) {
            zlph = view.findViewById(R.id.zlph);
            del = view.findViewById(R.id.del);
        }
    }

}
