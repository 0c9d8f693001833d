/*
 * Fills a list with one text row per string and, on a row tap, closes the owning popup and hands
 * that row's string to the ButtonClick callback. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag.
 */
package com.example.ylInside.utils.button;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.util.NoDoubleClick;

import java.util.ArrayList;

public class ButtonAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> data;
    private PopupWindow pop;
    private ButtonClick click;

    public ButtonAdapter(ArrayList<String> data, Context context, ButtonClick click, PopupWindow pop) {
        this.context = context;
        this.data = data;
        this.click = click;
        this.pop = pop;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.buttons_more_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is set on every bind, not only at inflation, because a reused row must
        // report its current position rather than the one it was created for.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that NoDoubleClick rejects are dropped before anything is dismissed or
                // reported.
                if (!NoDoubleClick.isNoFast()) {
                    return;
                }
                // The popup closes before the callback runs; pop may be null, in which case only
                // the callback fires.
                if (pop != null) {
                    pop.dismiss();
                }
                click.getPath(data.get(position));
            }
        });

        holder.more.setText(data.get(position));

        return convertView;
    }

    class ViewHolder {
        private TextView more;
        private View layout;

        public ViewHolder(View view) {
            layout = view.findViewById(R.id.button_layout);
            more = view.findViewById(R.id.button_item);
        }
    }
}
