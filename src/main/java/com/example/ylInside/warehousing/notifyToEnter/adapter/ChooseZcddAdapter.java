/*
 * Lists DictionaryBean entries, one text row each, and on a tap hands the chosen entry to
 * NotifyEnterActivity. The host Activity builds the adapter with its list. getView fills each
 * row's text and attaches the tap handler, and replaceAll swaps the list and redraws.
 */
package com.example.ylInside.warehousing.notifyToEnter.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.notifyToEnter.NotifyEnterActivity;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseZcddAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    public Activity context;

    /**
     * 数据
     */
    public ArrayList<DictionaryBean> data;

    /**
     * The context must be an Activity rather than any Context, because the tap handler calls
     * finish on it right after starting the next screen, closing this chooser.
     */
    public ChooseZcddAdapter(Activity context, ArrayList<DictionaryBean> data) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.dictionary_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.zcdd.setText(data.get(position).text);

        // A new listener is attached on every bind because rows are recycled. The anonymous class
        // captures this call's final position, so a reused row always sends the entry it currently
        // shows under the "bean" extra.
        viewHolder.zcdd.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, NotifyEnterActivity.class);
                intent.putExtra("bean", data.get(position));
                context.startActivity(intent);
                context.finish();
            }
        });

        return convertView;
    }

    /**
     * 替换数据
     */
    public void replaceAll(List<DictionaryBean> list) {
        // The cast requires the passed list to be an ArrayList. The list is held by reference, not
        // copied, so the caller's later changes show on the next redraw.
        this.data = (ArrayList<DictionaryBean>) list;
        this.notifyDataSetChanged();
    }

    /**
     * 控件存放类
     */
    class ViewHolder {
        /**
         * 字典项
         */
        private TextView zcdd;

        public ViewHolder(View view) {
            zcdd = view.findViewById(R.id.dictionary_content);
        }
    }
}
