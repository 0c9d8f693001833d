/*
 * Lists area entries so the user can pick one. Each row shows the bean's allName, and tapping it
 * posts an AreaEvent carrying that bean on the default EventBus and then finishes the hosting
 * activity, so the registered subscriber receives the choice. The context is held as an Activity
 * because finish is called on it. replaceAll swaps the backing list when the caller filters.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.AreaBean;
import com.example.ylInside.event.AreaEvent;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CgZhuangCheDiDianAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<AreaBean> data;

    public CgZhuangCheDiDianAdapter(Activity context, ArrayList<AreaBean> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        // A null list yields zero rows.
        if (data != null) return data.size();
        return 0;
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
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.dictionary_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // allName must already be computed by the caller; this adapter only displays it.
        holder.dictionaryContent.setText(LTextUtils.getText(data.get(position).allName));

        holder.dictionaryContent.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                AreaEvent areaEvent = new AreaEvent();
                // The row is read at tap time using the captured position. After replaceAll
                // rebinds the rows, a tap therefore resolves against the filtered list the row now
                // shows.
                areaEvent.areaBean = data.get(position);
                EventBus.getDefault().post(areaEvent);
                context.finish();
            }
        });
        // This runs on every bind, so no row ever shows the next indicator; a tap is always a
        // final choice.
        holder.dictionaryNext.setVisibility(View.GONE);


        return convertView;
    }


    /**
     * 更新数据
     */
    public void replaceAll(List<AreaBean> list) {
        // The list is cast, so callers must pass an ArrayList.
        this.data = (ArrayList<AreaBean>) list;
        notifyDataSetChanged();
    }


    class ViewHolder {
        private TextView dictionaryContent;
        private View dictionaryNext;


        public ViewHolder(View itemView) {
            dictionaryContent = itemView.findViewById(R.id.dictionary_content);
            dictionaryNext = itemView.findViewById(R.id.dictionary_next);
        }
    }
}
