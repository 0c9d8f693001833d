/*
 * Shows one summary row per goods type (hwlx) in the xsz_hwlx_item layout. Each row shows the
 * workshop name, completed and total car counts in green and orange, six completed/total pairs and
 * the creation time as month and day. Click handling belongs to the caller: the
 * NoFastClickListener given to the constructor is set on every row's content view. The row's bean
 * is stored on that view under the key R.id.xsz_hwlx_content so the listener can tell which row
 * was tapped.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.tihuoqingdan.adapter;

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

public class TiHuoQingDanAdapter extends BaseAdapter {
    private Context context;
    /**
     * One listener is shared by every row; it finds the row's data through the keyed tag set in
     * getView.
     */
    private NoFastClickListener click;
    private ArrayList<QingDanGuanLiBean> data;

    public TiHuoQingDanAdapter(Context context, ArrayList<QingDanGuanLiBean> data, NoFastClickListener click) {
        this.context = context;
        this.click = click;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; otherwise the cached holder
        // is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xsz_hwlx_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QingDanGuanLiBean bean = data.get(position);

        holder.name.setText(CyhwUtils.getCheJianName(bean.hwlx));
        holder.wcs.setContent(bean.wcs, R.color.car_count_green, "车");
        holder.zcs.setContent(bean.zcs, R.color.car_count_orange, "车");

        // Each pair is printed as completed/total, for example tjWcs 2 and tjZcs 5 give "2/5".
        holder.tjNum.setContent(bean.tjWcs + "/" + bean.tjZcs);
        holder.gkNum.setContent(bean.gkWcs + "/" + bean.gkZcs);
        holder.tsNum.setContent(bean.tsWcs + "/" + bean.tsZcs);
        holder.ztNum.setContent(bean.ztWcs + "/" + bean.ztZcs);
        holder.rqNum.setContent(bean.rqWcs + "/" + bean.rqZcs);
        holder.qtNum.setContent(bean.qtWcs + "/" + bean.qtZcs);

        // The creation time is read in the DateUtils.ALL_TYPE format and shown in the
        // MOTH_DAY_TYPE format.
        holder.czsj.setContent(DateUtils.getFormatTime(bean.cjsj, DateUtils.ALL_TYPE, DateUtils.MOTH_DAY_TYPE));

        // This list never shows the reset control, so it is hidden on every bind.
        holder.reset.setVisibility(View.GONE);
        // A keyed tag stores the bean, so it does not overwrite any plain tag. It is set again on
        // every bind so a recycled row points at its current bean, not an earlier one.
        holder.content.setTag(R.id.xsz_hwlx_content, data.get(position));
        holder.content.setOnClickListener(click);
        return convertView;
    }

    /**
     * This swaps in the caller's list by reference, and the list must be an ArrayList at runtime
     * for the cast to succeed. Then it redraws every row.
     */
    public void replaceAll(List<QingDanGuanLiBean> list) {
        data = (ArrayList<QingDanGuanLiBean>)list;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views, including the clickable content area and the hidden reset
     * view.
     */
    class ViewHolder {
        private MyTextView name;
        private ContentItem wcs;
        private ContentItem zcs;
        private ContentItem tjNum;
        private ContentItem gkNum;
        private ContentItem tsNum;
        private ContentItem ztNum;
        private ContentItem rqNum;
        private ContentItem qtNum;
        private ContentItem czsj;
        private View content;
        private View reset;

        public ViewHolder(View view) {
            name = view.findViewById(R.id.xsz_hwlx_name);
            wcs = view.findViewById(R.id.xsz_hwlx_wcs);
            zcs = view.findViewById(R.id.xsz_hwlx_zcs);

            tjNum = view.findViewById(R.id.xsz_hwlx_tjnum);
            gkNum = view.findViewById(R.id.xsz_hwlx_gknum);
            tsNum = view.findViewById(R.id.xsz_hwlx_tsnum);
            ztNum = view.findViewById(R.id.xsz_hwlx_ztnum);
            rqNum = view.findViewById(R.id.xsz_hwlx_rqnum);
            qtNum = view.findViewById(R.id.xsz_hwlx_qtnum);

            czsj = view.findViewById(R.id.xsz_hwlx_czsj);
            content = view.findViewById(R.id.xsz_hwlx_content);
            reset = view.findViewById(R.id.xsz_hwlx_reset);
        }
    }
}
