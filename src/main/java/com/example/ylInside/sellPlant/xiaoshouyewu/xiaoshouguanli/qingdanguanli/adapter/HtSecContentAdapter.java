/*
 * Adapter for the nested contract list inside each HeTongContentAdapter row, inflating the
 * xsz_hwcontent_sec layout. Each row shows the contract number, a bracketed transport type, the
 * spec with a finish icon once all trucks are done, an urgent marker, planned rolls, truck counts
 * and place and remark fields. getView reuses rows through a ViewHolder kept in the view's tag.
 * The edit button of every row shares one listener from the parent adapter and carries its
 * contract bean as a tag, so the listener can tell which contract is being edited.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class HtSecContentAdapter extends BaseAdapter {

    /**
     * Context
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

    public HtSecContentAdapter(Context context, ArrayList<QingDanGuanLiBean> data, NoFastClickListener onClickListener) {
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
        if (view == null) {
            // Inflates a new row only when no recycled row is passed in.
            view = LayoutInflater.from(mContext).inflate(R.layout.xsz_hwcontent_sec, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Binding runs on every call because a recycled row still shows the previous contract.
        viewHolder.bindData(mData.get(position));
        return view;
    }

    class ViewHolder {

        /**
         * 合同编号
         */
        private MyTextView htbh;
        /**
         * 运输方式
         */
        private TextView ysfs;
        /**
         * 编辑
         */
        private View edit;
        /**
         * 规格型号
         */
        private ContentItem ggxh;
        /**
         * 加急
         */
        private View jiaji;
        /**
         * 计划卷数
         */
        private ContentItem jhjs;
        /**
         * 总车数
         */
        private ContentItem zcs;
        /**
         * 完成车数
         */
        private ContentItem wcs;
        /**
         * 收发地点
         */
        private ContentItem sfdd;
        /**
         * Filled from bean.shbz as plain content with no unit.
         */
        private ContentItem shbz;
        /**
         * 下车地点
         */
        private ContentItem xcdd;

        public ViewHolder(View itemView) {
            htbh = itemView.findViewById(R.id.hw_content_htbh);
            ysfs = itemView.findViewById(R.id.hw_content_ysfs);
            edit = itemView.findViewById(R.id.hw_content_edit);
            ggxh = itemView.findViewById(R.id.hw_content_ggxh);
            jiaji = itemView.findViewById(R.id.hw_content_jiaji);
            jhjs = itemView.findViewById(R.id.hw_content_jhjs);
            zcs = itemView.findViewById(R.id.hw_content_zcs);
            wcs = itemView.findViewById(R.id.hw_content_wcs);
            sfdd = itemView.findViewById(R.id.hw_content_sfdd);
            shbz = itemView.findViewById(R.id.hw_content_shbz);
            xcdd = itemView.findViewById(R.id.hw_content_xcdd);
        }

        public void bindData(QingDanGuanLiBean bean) {
            htbh.setText(LTextUtils.getText(bean.xshtbh));
            ysfs.setText("【" + bean.xslxm + "】");
            // For example, zcs 5 and wccs 5 show the finish icon, while 5 and 3 do not. The else
            // branch passes 0 in place of the drawable id, so a recycled row does not keep the
            // icon of a finished contract.
            if (bean.zcs == bean.wccs) {
                //全部完成时显示完成图标
                ggxh.setContentDrawable(bean.ggxhm, R.drawable.jhgl_finish);
            } else {
                ggxh.setContentDrawable(bean.ggxhm, 0);
            }
            //加急处理
            if (StringUtil.isNotEmpty(bean.isjj) && bean.isjj.equals("1")) {
                jiaji.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the row keeps no empty space where the marker
                // would be.
                jiaji.setVisibility(View.GONE);
            }
            // Total and completed trucks use the unit 车 and planned rolls use 卷.
            zcs.setContent(bean.zcs, "车");
            wcs.setContent(bean.wccs, "车");
            jhjs.setContent(bean.jhjs, "卷");
            sfdd.setContent(bean.sfddm);
            shbz.setContent(bean.shbz);
            xcdd.setContent(bean.xcddm);
            // The contract bean is stored under the edit button's own id so the shared listener
            // can read back which contract to edit.
            edit.setTag(R.id.hw_content_edit, bean);
            edit.setOnClickListener(mOnClickListener);
        }
    }
}
