/*
 * Uses the same row layout and flow as the goods adapter, but labels each ChangWaiContentBean row
 * by khmcName. A tap tags the bean with the type "kehu" before opening ChangWaiSecContent. Rows
 * are bound through a tag-held ViewHolder. The SunMenuBean from the constructor supplies the
 * appPath copied into the tapped bean, and replaceAll swaps the list and redraws.
 */
package com.example.ylInside.warehousing.changwaicangku.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.changwaicangku.content.ChangWaiSecContent;
import com.example.ylInside.warehousing.kucuntongji.changwaikucun.bean.ChangWaiContentBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangWaiKhContentAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ChangWaiContentBean>data;
    /**
     * Dereferenced only on tap, to read its path.
     */
    private SunMenuBean fBean;

    public ChangWaiKhContentAdapter(Context context, SunMenuBean bean, ArrayList<ChangWaiContentBean> data) {
        this.context = context;
        this.fBean = bean;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Null data yields zero rows, which keeps getItem and getView from being called.
        return data!=null ? data.size() : 0;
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
        ViewHolder viewHolder;
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.changwai_content_item,viewGroup,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ChangWaiContentBean bean = data.get(i);
        // The shared name view shows the customer name field here instead of the goods name.
        viewHolder.khmc.setText(LTextUtils.getText(bean.khmcName));
        // Concatenation renders hwjsSj directly rather than through LTextUtils.
        viewHolder.hwjs.setText(bean.hwjsSj+"");
        viewHolder.hwds.setText(LTextUtils.getText(bean.hwjz));
        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ChangWaiSecContent.class);
                // Position i is read at tap time, so after replaceAll the bean at that index in
                // the new list is the one that is changed and sent.
                data.get(i).appPath = fBean.path;
                // This type string is the only difference in the hand-off from the goods adapter,
                // which sets "huowu".
                data.get(i).appType = "kehu";
                intent.putExtra("bean",(Serializable) data.get(i));
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder{
        private final MyTextView khmc;
        private final MyTextView hwds;
        private final MyTextView hwjs;
        /**
         * Typed as TextView, so changwai_content_content in the layout must be a TextView or the
         * assignment in the constructor throws ClassCastException. The goods adapter holds the
         * same id as a plain View.
         */
        private final TextView content;

        public ViewHolder(View view) {
            khmc = view.findViewById(R.id.changwai_content_name);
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
        this.data = data;
        notifyDataSetChanged();
    }
}
