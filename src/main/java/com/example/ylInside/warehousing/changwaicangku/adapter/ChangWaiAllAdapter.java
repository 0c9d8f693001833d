/*
 * Backs a ListView of warehouse rows held as CangKuBean objects, one inflated changwai_list_item
 * per entry. getView reuses recycled rows through a ViewHolder kept in the view tag and fills the
 * name, weight and count text. It also wires a tap that turns the row's ckmc into a SunMenuBean
 * via ChangWaiUtil and opens ChangWaiCangKuActivity with it under the "bean" extra. replaceAll
 * swaps the whole list and asks the list to redraw.
 */
package com.example.ylInside.warehousing.changwaicangku.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.changwaicangku.ChangWaiCangKuActivity;
import com.example.ylInside.warehousing.changwaicangku.utils.ChangWaiUtil;
import com.example.ylInside.warehousing.kucuntongji.changneikucun.bean.CangKuBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class ChangWaiAllAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then reports zero rows, so the list never calls getItem or getView for
     * it.
     */
    private ArrayList<CangKuBean>data;

    public ChangWaiAllAdapter(Context context, ArrayList<CangKuBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data!=null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // There is no null or range guard here, so positions must stay below getCount.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only freshly inflated rows get a ViewHolder tag, so the cast in the else branch holds
        // for every recycled row.
        if (view == null){
            view = LayoutInflater.from(context).inflate(R.layout.changwai_list_item,viewGroup,false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CangKuBean bean = data.get(i);
        // The name shown is the name of the SunMenuBean looked up from ckmc, not the raw ckmc
        // value.
        viewHolder.ckmc.setText(ChangWaiUtil.getBean(bean.ckmc).name);
        viewHolder.ckds.setText(LTextUtils.getText(bean.hwjz));
        viewHolder.ckjs.setText(LTextUtils.getText(bean.hwjsSj));
        //点击事件
        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Reads data.get(i) at tap time, so if replaceAll has swapped the list, the entry
                // at position i of the new list is opened.
                SunMenuBean sunMenuBean = ChangWaiUtil.getBean(data.get(i).ckmc);
                Intent intent = new Intent(context, ChangWaiCangKuActivity.class);
                intent.putExtra("bean",sunMenuBean);
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder{
        private MyTextView ckmc;
        private MyTextView ckds;
        private MyTextView ckjs;
        private View content;

        public ViewHolder(View view) {
            ckmc = view.findViewById(R.id.changwai_ckmc);
            ckds = view.findViewById(R.id.changwai_ckds);
            ckjs = view.findViewById(R.id.changwai_ckjs);
            content = view.findViewById(R.id.changwai_content);
        }
    }

    /**
     * Stores the given reference as it is; passing null empties the list through getCount.
     */
    public void replaceAll(ArrayList<CangKuBean>data){
        this.data = data;
        notifyDataSetChanged();
    }

}
