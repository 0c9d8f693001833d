/*
 * Binds each YlfxSecBean to one ylfx_ylxq_item row showing a fixed 县区 label, the bean's ysdwName,
 * its zcs and its zds, and nests a CgYlfxContentSecAdapter for the bean's tzds list inside that
 * row. Tapping a row opens CgYunShuContent with that bean's ysdwName and the time string given at
 * construction. Rows are recycled through a ViewHolder kept in the view tag, and replaceAll swaps
 * the whole backing list and redraws.
 */
package com.example.ylInside.yunshu.caigouyewu.yunliangfenxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.example.ylInside.yunshu.caigouyewu.yunliangfenxi.CgYunShuContent;
import com.example.ylInside.yunshu.xiaoshouyewu.yunliangfenxi.bean.YlfxSecBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 运量分析的内容的Adapter
 */
public class CgYlfxContentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Passed unchanged to every detail screen opened from this list; it is fixed at construction
     * and replaceAll does not change it.
     */
    private String time;
    private ArrayList<YlfxSecBean> data;

    public CgYlfxContentAdapter(Context context, String time, ArrayList<YlfxSecBean> data) {
        this.context = context;
        this.time = time;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no items and getItem and
        // getView are not reached.
        return null != data ? data.size() : 0;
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
        ViewHolder viewHolder;
        // A new row is inflated and tagged only when no recycled view is offered; otherwise the
        // holder stored in the tag is reused, so the tag must always hold this class's ViewHolder.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ylfx_ylxq_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final YlfxSecBean bean = data.get(position);
        viewHolder.ysfx.setText("县区");
        viewHolder.name.setText(LTextUtils.getText(bean.ysdwName));
        // Appending an empty string makes the value a String, so the text overload of setText is
        // used.
        viewHolder.zcs.setText(bean.zcs + "");
        viewHolder.zds.setText(MathUtils.getQfwNum(bean.zds));

        // A new nested adapter is built on every bind, so a recycled row never keeps the sub-items
        // of the bean it showed before.
        viewHolder.list.setAdapter(new CgYlfxContentSecAdapter(context, bean.tzds));
        // The listener is replaced on every bind and captures this row's bean, so a recycled row
        // opens the detail for the bean it now shows.
        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, CgYunShuContent.class);
                intent.putExtra("name", bean.ysdwName);
                intent.putExtra("time", time);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private final TextView ysfx;
        private final MyTextView zcs;
        private final MyTextView zds;
        private final MyTextView name;
        private final MyListView list;
        private final View content;

        public ViewHolder(View convertView) {
            ysfx = convertView.findViewById(R.id.ylfxz_ylxq_ysfx);
            name = convertView.findViewById(R.id.ylfxz_ylxq_name);
            zcs = convertView.findViewById(R.id.ylfxz_ylxq_zcs);
            zds = convertView.findViewById(R.id.ylfxz_ylxq_zds);
            content = convertView.findViewById(R.id.ylfxz_ylxq_content);
            list = convertView.findViewById(R.id.ylfxz_ylxq_list);
        }
    }

    /**
     * The given list must be an ArrayList, since it is cast rather than copied; the adapter keeps
     * that same list object.
     */
    public void replaceAll(List<YlfxSecBean> data) {
        this.data = (ArrayList<YlfxSecBean>) data;
        notifyDataSetChanged();
    }
}
