/*
 * Adapts a list of YlfxSecBean rows. Each row shows ysdwName, zcs and the formatted zds above a
 * nested list of its fhds entries, which YlfxContentSecAdapter fills. Tapping a row's content view
 * opens YlfxYunShuContent for that row's ysdwName and the time given at construction. replaceAll
 * swaps the list and redraws, and getCount treats a null list as empty.
 */
package com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.YlfxYunShuContent;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class YlfxContentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<YlfxSecBean> data;
    /**
     * Fixed at construction and sent with every row click; showing a different time needs a new
     * adapter.
     */
    private String time;
    public YlfxContentAdapter(Context context,String time,ArrayList<YlfxSecBean> data) {
        this.context = context;
        this.time = time;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Row views are recycled: one is inflated only when none is offered, and its ViewHolder is
        // kept in the tag so later binds skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ylfx_ylxq_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        YlfxSecBean bean = data.get(i);
        holder.name.setText(LTextUtils.getText(bean.ysdwName));
        holder.zcs.setText(bean.zcs + "");
        holder.zds.setText(MathUtils.getQfwNum(bean.zds));
        // A new nested adapter is made on every bind, so a recycled row never shows the previous
        // row's fhds.
        holder.list.setAdapter(new YlfxContentSecAdapter(context,bean.fhds));
        // The listener is set again on each bind and captures this call's bean, so a recycled view
        // opens the row it now shows.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, YlfxYunShuContent.class);
                intent.putExtra("name",bean.ysdwName);
                intent.putExtra("time",time);
                intent.putExtra("type","ylfx");
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Callers must pass an ArrayList, since the list is cast to one.
     */
    public void replaceAll(List<YlfxSecBean> data) {
        this.data = (ArrayList<YlfxSecBean>) data;
        notifyDataSetChanged();
    }


    class ViewHolder {
        private final MyTextView name;
        private final MyTextView zcs;
        private final MyTextView zds;
        private final MyListView list;
        private final View content;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.ylfxz_ylxq_name);
            zcs = view.findViewById(R.id.ylfxz_ylxq_zcs);
            zds = view.findViewById(R.id.ylfxz_ylxq_zds);
            content = view.findViewById(R.id.ylfxz_ylxq_content);
            list = view.findViewById(R.id.ylfxz_ylxq_list);
        }
    }
}
