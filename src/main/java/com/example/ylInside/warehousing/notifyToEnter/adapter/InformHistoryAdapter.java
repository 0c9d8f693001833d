/*
 * Feeds a list view with InformBean records, one inform_history_item row each, showing qdbh, the
 * start and end times and the content text. getView binds each row through a ViewHolder cached in
 * the row view's tag, so recycled rows skip the findViewById lookups. Every row's enterXq view
 * shares the single click listener passed in and carries its row position under the R.id.enterXq
 * tag key, which is how that listener can tell rows apart. replaceAll swaps the backing list and
 * addAll appends to it, and both then ask the list view to redraw.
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

public class InformHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<InformBean> data;
    /**
     * Shared by every row's enterXq view; rows are told apart by the position tag, not by separate
     * listeners.
     */
    private View.OnClickListener myClick;

    public InformHistoryAdapter(Context context, ArrayList<InformBean> data, View.OnClickListener myClick) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a slot rather than a record; after replaceAll
        // the same id can refer to a different bean.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is free for reuse, so inflate one (parent is passed only
        // for layout params) and store its holder in the tag; otherwise the tag already holds the
        // holder made for that view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inform_history_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.qdbh.setText(LTextUtils.getText(data.get(position).qdbh));
        viewHolder.sTime.setText(LTextUtils.getText(data.get(position).sTime));
        viewHolder.eTime.setText(LTextUtils.getText(data.get(position).eTime));
        viewHolder.bz.setText(LTextUtils.getText(data.get(position).content));
        // Listener and tag are set on every bind, not only at inflation, because a recycled view
        // still carries the position of the row it showed before, and a click would otherwise
        // report that earlier position.
        viewHolder.enterXq.setOnClickListener(myClick);
        viewHolder.enterXq.setTag(R.id.enterXq, position);

        return convertView;
    }

    /**
     * Finds the five child views once per inflated row so rebinding a recycled row needs no
     * lookups.
     */
    class ViewHolder {
        private MyTextView qdbh;
        private TextView sTime, eTime, bz;
        private View enterXq;

        public ViewHolder(View conView) {
            qdbh = conView.findViewById(R.id.qdbh);
            sTime = conView.findViewById(R.id.startTime);
            eTime = conView.findViewById(R.id.endTime);
            bz = conView.findViewById(R.id.bz);
            enterXq = conView.findViewById(R.id.enterXq);

        }

    }

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes the caller makes to it
     * appear after the next redraw; a null list gives an empty view through getCount.
     */
    public void replaceAll(ArrayList<InformBean> list) {
        data = list;
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored with no redraw; otherwise the items are appended to the current
     * backing list, which after replaceAll is the caller's own list, so that list grows too.
     */
    public void addAll(ArrayList<InformBean> list) {
        if (list != null) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }
}
