/*
 * Adapter for a customer-level list: each row shows the customer name, completed and total truck
 * counts, and a nested list of that customer's contracts. getView reuses rows through a ViewHolder
 * kept in the view's tag, and bindData fills a row from one QingDanGuanLiBean. For the nested list
 * it builds a new HtSecContentAdapter from bean.hetong and passes on the same click listener, so
 * taps inside the nested rows reach the listener given to this adapter.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class HeTongContentAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and handed on to every nested adapter.
     */
    private Context mContext;
    /**
     * 点击事件
     */
    private NoFastClickListener mOnClickListener;
    /**
     * May be null; getCount then reports zero rows.
     */
    private ArrayList<QingDanGuanLiBean> mData;

    public HeTongContentAdapter(Context context, ArrayList<QingDanGuanLiBean> data, NoFastClickListener onClickListener) {
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 修改Adapter数据
     *
     * @param mData 需要重新设置的Adapter数据
     */
    public void replaceAll(List<QingDanGuanLiBean> mData) {
        // The given list is kept without copying and must be an ArrayList at run time for this
        // cast to succeed.
        this.mData = (ArrayList<QingDanGuanLiBean>) mData;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates a new row only when the ListView has none to recycle.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.hetong_content_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Binding runs on every call because a recycled row still shows the previous customer.
        viewHolder.bindData(mData.get(position));
        return view;
    }

    class ViewHolder {

        /**
         * 客户名称
         */
        private MyTextView name;
        /**
         * 完成车数
         */
        private ContentItem wcs;
        /**
         * 总车数
         */
        private ContentItem zcs;
        /**
         * 二级ListView
         */
        private MyListView listView;

        public ViewHolder(View itemView) {
            name = itemView.findViewById(R.id.ht_content_name);
            wcs = itemView.findViewById(R.id.ht_content_wcs);
            zcs = itemView.findViewById(R.id.ht_content_zcs);
            listView = itemView.findViewById(R.id.ht_content_list);
        }

        /**
         * Completed counts are tinted with car_count_green and totals with car_count_orange, each
         * with the unit 车.
         */
        public void bindData(QingDanGuanLiBean bean) {
            name.setText(LTextUtils.getText(bean.khmcName));
            wcs.setContent(bean.appWcs, R.color.car_count_green, "车");
            zcs.setContent(bean.appZcs, R.color.car_count_orange, "车");
            // A fresh nested adapter is set on every bind, so a recycled row never keeps the
            // contract list of the customer it showed before.
            listView.setAdapter(new HtSecContentAdapter(mContext, bean.hetong, mOnClickListener));
        }
    }
}
