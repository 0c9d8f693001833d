/*
 * Adapter for a list of goods-type summaries, inflating the xsz_hwlx_item layout. Each row shows a
 * name looked up from the goods type, completed and total truck counts, six per-category
 * completed/total pairs and a formatted creation time. getView reuses rows through a ViewHolder
 * kept in the view's tag, and bindData fills one row from a QingDanGuanLiBean. Two areas of each
 * row, the reset button and the content area, share one click listener; each stores the bean under
 * its own view id so the listener can tell which area was tapped and for which row.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.bean.QingDanGuanLiBean;
import com.example.ylInside.utils.cyhwUtils.CyhwUtils;
import com.example.ylInside.utils.date.DateUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class XszHuoWuAdapter extends BaseAdapter {
    /**
     * Context
     */
    private Context mContext;
    /**
     * 点击事件
     */
    private NoFastClickListener mOnClickListener;
    /**
     * 数据
     */
    private ArrayList<QingDanGuanLiBean> mData;

    /**
     * The data list may be null; getCount then reports zero rows.
     */
    public XszHuoWuAdapter(Context context, ArrayList<QingDanGuanLiBean> data, NoFastClickListener onClickListener) {
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids change whenever the list is replaced.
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
            // Inflates a new row only when no recycled row is available; attachToRoot is false
            // because the ListView adds the row itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.xsz_hwlx_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Binding runs on every call because a recycled row still shows the previous goods type.
        viewHolder.bindData(mData.get(position));
        return view;
    }

    class ViewHolder {

        /**
         * 货物类型 名称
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
         * 各分项的完成车数/总车数
         */
        private ContentItem tjNum;
        /**
         * Each of these category fields shows one completed/total pair, read from the bean fields
         * whose prefix matches the field name, as tjNum reads tjWcs and tjZcs.
         */
        private ContentItem gkNum;
        private ContentItem tsNum;
        private ContentItem ztNum;
        private ContentItem rqNum;
        private ContentItem qtNum;
        /**
         * 创建时间
         */
        private ContentItem czsj;
        /**
         * 具体内容
         */
        private View content;
        /**
         * 车数重置
         */
        private View reset;

        public ViewHolder(View itemView) {
            name = itemView.findViewById(R.id.xsz_hwlx_name);
            wcs = itemView.findViewById(R.id.xsz_hwlx_wcs);
            zcs = itemView.findViewById(R.id.xsz_hwlx_zcs);
            tjNum = itemView.findViewById(R.id.xsz_hwlx_tjnum);
            gkNum = itemView.findViewById(R.id.xsz_hwlx_gknum);
            tsNum = itemView.findViewById(R.id.xsz_hwlx_tsnum);
            ztNum = itemView.findViewById(R.id.xsz_hwlx_ztnum);
            rqNum = itemView.findViewById(R.id.xsz_hwlx_rqnum);
            qtNum = itemView.findViewById(R.id.xsz_hwlx_qtnum);
            czsj = itemView.findViewById(R.id.xsz_hwlx_czsj);
            content = itemView.findViewById(R.id.xsz_hwlx_content);
            reset = itemView.findViewById(R.id.xsz_hwlx_reset);
        }

        public void bindData(QingDanGuanLiBean bean) {
            //货物类型
            name.setText(CyhwUtils.getCheJianName(bean.hwlx));
            //当前完成车数
            wcs.setContent(bean.wcs, R.color.car_count_green, "车");
            //当前总车数
            zcs.setContent(bean.zcs, R.color.car_count_orange, "车");
            //各分项 完成车数/总车数
            tjNum.setContent(bean.tjWcs + "/" + bean.tjZcs);
            // Every category pair uses the same format; for example, gkWcs 3 and gkZcs 10 show as
            // "3/10".
            gkNum.setContent(bean.gkWcs + "/" + bean.gkZcs);
            tsNum.setContent(bean.tsWcs + "/" + bean.tsZcs);
            ztNum.setContent(bean.ztWcs + "/" + bean.ztZcs);
            rqNum.setContent(bean.rqWcs + "/" + bean.rqZcs);
            qtNum.setContent(bean.qtWcs + "/" + bean.qtZcs);
            //创建时间
            czsj.setContent(DateUtils.getFormatTime(bean.cjsj, DateUtils.ALL_TYPE, DateUtils.MOTH_DAY_TYPE));
            //重置车数
            reset.setTag(R.id.xsz_hwlx_reset, bean);
            // Reset and content share this one listener, and each keeps the bean under its own id,
            // so the listener can read the same bean back from whichever view was tapped.
            reset.setOnClickListener(mOnClickListener);
            //跳转到具体的信息
            content.setTag(R.id.xsz_hwlx_content, bean);
            // Set again on every bind so a recycled row's content area points at the current bean
            // rather than the one shown before.
            content.setOnClickListener(mOnClickListener);
        }
    }
}
