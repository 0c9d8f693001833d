/*
 * Binds a list of TransportBean records to rows of the zcd_zxz_item layout, one row per record,
 * and reuses row views through a cached ViewHolder. Each row shows the plate, the bracketed
 * status, the goods fields and the loading and unloading info, and hides fields that are empty.
 * The delete button uses the listener given to the constructor and carries its row's bean as a
 * tag. Tapping the row body opens ZcdContentActivity with that bean. replaceAll swaps in a new
 * list and redraws.
 */
package com.example.ylInside.transport.sellTransport.wodezcd.adapter;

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
import com.example.ylInside.utils.BangDanUtils;
import com.example.ylInside.utils.button.ButtonUtil;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class MineZCDAdapter extends BaseAdapter {

    /**
     * Held by reference, so rows read whatever list is current; replaceAll swaps it.
     */
    public ArrayList<TransportBean> data;
    public Context context;
    /**
     * One listener shared by every row's delete button; rows are told apart by the bean tagged on
     * the clicked view.
     */
    public NoFastClickListener myclick;

    public MineZCDAdapter(Context context, ArrayList<TransportBean> data, NoFastClickListener myclick) {
        this.context = context;
        this.data = data;
        this.myclick = myclick;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of throwing.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not follow a record when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use a row inflates the layout and caches its child views in the tag; recycled
        // rows reuse that cache and skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zcd_zxz_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TransportBean bean = data.get(position);

        viewHolder.cphm.setText(bean.zcphm);
        viewHolder.status.setText("【" + bean.statusName + "】");
        viewHolder.chmc.setContent(bean.hwmcm);
        viewHolder.ggxh.setContentCiPin(bean.ggxhm, bean.isok);
        // Both branches set visibility and content because a recycled row still holds the last
        // record's values, which would otherwise show in this row.
        if (StringUtil.isNotEmpty(bean.hwjz)) {
            viewHolder.hwjz.setVisibility(View.VISIBLE);
            viewHolder.hwjz.setContent(bean.hwjz, "吨");
        } else {
            viewHolder.hwjz.setVisibility(View.GONE);
            viewHolder.hwjz.setContent("");
        }
        // A zero count hides the row, the same way an empty weight does above.
        if (bean.hwjs != 0) {
            viewHolder.hwjs.setVisibility(View.VISIBLE);
            viewHolder.hwjs.setContent(bean.hwjs, "卷");
        } else {
            viewHolder.hwjs.setVisibility(View.GONE);
            viewHolder.hwjs.setContent("");
        }
        // An empty loading place shows a placeholder; otherwise place and time are joined by two
        // spaces, so place A and time T give "A  T".
        if (StringUtil.isEmpty(bean.zcckm)) {
            viewHolder.zcxx.setText("暂无装车信息");

        } else {
            viewHolder.zcxx.setText(bean.zcckm + "  " + bean.zcsj);

        }
        if (StringUtil.isEmpty(bean.xcckm)) {
            viewHolder.xcxx.setText("暂无卸车信息");
        } else {
            viewHolder.xcxx.setText(bean.xcckm + "  " + bean.xcsj);
        }
        // The empty check comes first so equals is never called on a null status; an empty status
        // and "已完成" both hide the delete area.
        if (StringUtil.isEmpty(bean.statusName) || bean.statusName.equals("已完成")) {
            viewHolder.delLayout.setVisibility(View.GONE);
        } else {
            viewHolder.delLayout.setVisibility(View.VISIBLE);
            ButtonUtil.setCanClick(context, viewHolder.del, bean.statusName.equals("一次计量"));//只有一次计量状态可以删除
        }

        BangDanUtils.setOneBd(context, viewHolder.dzbd, bean.dzbd);

        // Tagging the bean under R.id.wdzc_del lets the shared listener get this row's record back
        // from the clicked view.
        viewHolder.del.setTag(R.id.wdzc_del, data.get(position));
        viewHolder.del.setOnClickListener(myclick);
        // Each bind makes a new listener that captures position, and data.get(position) runs at
        // tap time, so it reads the list that is current then.
        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, ZcdContentActivity.class);
                intent.putExtra("bean", data.get(position));
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * 替换全部数据
     *
     * @param recordser 相关记录
     */

    public void replaceAll(List<TransportBean> recordser) {
        // The list is kept as given, not copied, and must really be an ArrayList for the cast to
        // succeed.
        data = (ArrayList<TransportBean>) recordser;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views, which are looked up once when the row is inflated.
     */
    class ViewHolder {
        private MyTextView cphm;
        private TextView status;

        private ContentItem chmc;
        private ContentItem ggxh;
        private ContentItem hwjz;
        private ContentItem hwjs;

        private TextView zcxx;
        private TextView xcxx;
        private View content;

        private View dzbd;

        private View delLayout;
        private TextView del;

        public ViewHolder(View view) {
            dzbd = view.findViewById(R.id.wdzc_dzbd);

            cphm = view.findViewById(R.id.wdzc_cphm);
            status = view.findViewById(R.id.wdzc_zc);
            chmc = view.findViewById(R.id.wdzc_chmc);
            ggxh = view.findViewById(R.id.wdzc_ggxh);
            hwjz = view.findViewById(R.id.wdzc_hwjz);
            hwjs = view.findViewById(R.id.wdzc_hwjs);

            zcxx = view.findViewById(R.id.wdzc_zcxx);
            xcxx = view.findViewById(R.id.wdzc_xcxx);
            content = view.findViewById(R.id.wdzc_content);
            delLayout = view.findViewById(R.id.wdzc_del_layout);
            del = view.findViewById(R.id.wdzc_del);
        }

    }
}
