/*
 * Lists the goods entries of one warehouse, each a ChangWaiContentBean, using
 * changwai_content_item rows bound through a tag-held ViewHolder. The SunMenuBean given at
 * construction supplies a path. When a row is tapped, that path and the type "huowu" are written
 * into the row's bean, which is then passed as a Serializable extra to ChangWaiSecContent.
 * replaceAll swaps the backing list and triggers a redraw.
 */
package com.example.ylInside.warehousing.changwaicangku.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.changwaicangku.content.ChangWaiSecContent;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean.ChangWaiContentBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangWaiContentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ChangWaiContentBean> data;
    /**
     * Read only in the click handler, so it must be non-null by the time a row is tapped.
     */
    private SunMenuBean fBean;

    public ChangWaiContentAdapter(Context context, SunMenuBean bean, ArrayList<ChangWaiContentBean> data) {
        this.context = context;
        this.fBean = bean;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Unguarded, so callers must pass positions below getCount.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.changwai_content_item,viewGroup,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ChangWaiContentBean bean = data.get(i);
        viewHolder.hwmc.setText(LTextUtils.getText(bean.hwmcm));
        // Converts hwjsSj with string concatenation instead of LTextUtils, unlike the two
        // neighbouring fields.
        viewHolder.hwjs.setText(bean.hwjsSj+"");
        viewHolder.hwds.setText(LTextUtils.getText(bean.hwjz));
        // Set on each bind so that a recycled row carries the listener for its current position.
        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ChangWaiSecContent.class);
                // Changes the list entry itself, so appPath and appType stay set on that bean
                // after the next screen opens.
                data.get(i).appPath = fBean.path;
                data.get(i).appType = "huowu";
                // The cast needs ChangWaiContentBean to implement Serializable; otherwise the tap
                // fails with ClassCastException.
                intent.putExtra("bean",(Serializable) data.get(i));
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder{
        private final MyTextView hwmc;
        private final MyTextView hwds;
        private final MyTextView hwjs;
        private final View content;

        public ViewHolder(View view) {
            hwmc = view.findViewById(R.id.changwai_content_name);
            hwds = view.findViewById(R.id.changwai_content_hwds);
            hwjs = view.findViewById(R.id.changwai_content_hwjs);
            content = view.findViewById(R.id.changwai_content_content);
        }
    }

    /**
     * 替换集合
     * @param data
     */
    public void replaceAll(ArrayList<ChangWaiContentBean> data){
        // null is accepted and shows an empty list.
        this.data = data;
        notifyDataSetChanged();
    }

}
