/*
 * Binds each TransportBean in a list to one row of the jzj_sh_item layout for an Android ListView.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. It fills the text
 * fields from the bean and decides, row by row, whether the recall block and the count item are
 * shown. A tap on the recall control goes to the listener passed in, which finds the row's bean in
 * the view's tag. A tap on the row body opens ZcdContentActivity with that bean, and replaceAll
 * swaps in a new list and redraws.
 */
package com.example.ylInside.transport.sellTransport.huoyunxiazhan.wodeshouhuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.sellTransport.wodezcd.ZcdContentActivity;
import com.example.ylInside.transport.sijizhuangchedan.XiaZhanCode;
import com.example.ylInside.utils.BangDanUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class HyShouHuoLiShiAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied, so a caller that keeps the same list can add to
     * it and call notifyDataSetChanged to show the new rows.
     */
    public ArrayList<TransportBean> data;
    public Context context;
    public NoFastClickListener myclick;
    /**
     * When this equals "1", the recall block stays hidden on every row, whatever the bean's
     * status.
     */
    public String type;

    public HyShouHuoLiShiAdapter(Context context, ArrayList<TransportBean> data, String type, NoFastClickListener myclick) {
        this.context = context;
        this.data = data;
        this.myclick = myclick;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows. getItem and getView skip this check, so they assume a list
        // has been set.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // ViewHolder cached in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jzj_sh_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransportBean bean = data.get(position);
        holder.cphm.setText(bean.zcphm);
        holder.status.setText("【" + bean.statusName + "】");
        holder.chmc.setContent(bean.hwmcm);
        holder.ggxh.setContentCiPin(bean.ggxhm, bean.isok);
        holder.hwjz.setContent(bean.hwjz, "吨");
        // When zcckm is empty the row shows a placeholder; otherwise it shows the name and zcsj
        // joined by two spaces. The unloading line below follows the same rule with xcckm and
        // xcsj.
        if (StringUtil.isEmpty(bean.zcckm)) {
            holder.zcxx.setText("暂无装车信息");
        } else {
            holder.zcxx.setText(bean.zcckm + "  " + bean.zcsj);
        }
        if (StringUtil.isEmpty(bean.xcckm)) {
            holder.xcxx.setText("暂无卸车信息");
        } else {
            holder.xcxx.setText(bean.xcckm + "  " + bean.xcsj);
        }
        // The recall block shows only when type is not "1" and status equals
        // XiaZhanCode.XZYS_ECJL. The isEmpty check keeps equals from being called on a null
        // status. Both branches set visibility because a recycled row may carry the previous row's
        // state.
        if (!type.equals("1") && !StringUtil.isEmpty(bean.status) && bean.status.equals(XiaZhanCode.XZYS_ECJL)) {
            holder.delLayout.setVisibility(View.VISIBLE);
        } else {
            holder.delLayout.setVisibility(View.GONE);
        }
        // A count of 0 hides the item: hwjs 0 gives GONE, and hwjs 2 gives VISIBLE showing 2 with
        // the unit. setContent still runs while hidden, so a recycled item does not keep an old
        // number.
        if (bean.hwjs == 0) {
            holder.hwjs.setVisibility(View.GONE);
        } else {
            holder.hwjs.setVisibility(View.VISIBLE);
        }
        holder.hwjs.setContent(bean.hwjs, "卷");
        BangDanUtils.setOneBd(context, holder.dzbd, bean.dzbd);
        // The bean is stored under the id of the recall view itself, so the shared listener can
        // read it back with getTag and that same id to learn which row was tapped.
        holder.del.setTag(R.id.jzj_sh_recall, data.get(position));
        holder.del.setOnClickListener(myclick);

        // A fresh listener is made on each bind. It reads data at click time, so after replaceAll
        // it takes the entry at this position in the new list.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ZcdContentActivity.class);
                intent.putExtra("bean", data.get(position));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private MyTextView cphm;
        private TextView status;
        private ContentItem chmc;
        private ContentItem ggxh;
        private ContentItem hwjz;
        private TextView zcxx;
        private TextView xcxx;
        private View content;
        private TextView del;
        private ContentItem hwjs;
        private View delLayout;
        private View dzbd;

        public ViewHolder(View view) {
            this.dzbd = view.findViewById(R.id.jzj_sh_dzbd);
            this.cphm = view.findViewById(R.id.jzj_sh_cphm);
            this.status = view.findViewById(R.id.jzj_sh_zt);
            this.chmc = view.findViewById(R.id.jzj_sh_chmc);
            this.ggxh = view.findViewById(R.id.jzj_sh_ggxh);
            this.hwjz = view.findViewById(R.id.jzj_sh_hwjz);
            this.hwjs = view.findViewById(R.id.jzj_sh_hwjs);
            this.zcxx = view.findViewById(R.id.jzj_sh_zcxx);
            this.xcxx = view.findViewById(R.id.jzj_sh_xcxx);
            this.content = view.findViewById(R.id.jzj_sh_content);
            this.delLayout = view.findViewById(R.id.jzj_sh_delLayout);
            this.del = view.findViewById(R.id.jzj_sh_recall);
        }
    }

    /**
     * The given list is adopted without copying. Because of the cast, the argument must really be
     * an ArrayList, or a ClassCastException is thrown.
     */
    public void replaceAll(List<TransportBean> list) {
        this.data = (ArrayList) list;
        notifyDataSetChanged();
    }
}
