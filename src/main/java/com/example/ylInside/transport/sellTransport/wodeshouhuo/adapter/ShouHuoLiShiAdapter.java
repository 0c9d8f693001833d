/*
 * Binds each TransportBean to one jzj_sh_item row of a ListView. MineSHActivity uses it with type
 * "0" and its recall listener. getView reuses recycled rows through a ViewHolder kept in the row's
 * tag, fills the text fields, and sets per-row visibility of the recall block and the count item.
 * The recall control carries its row's bean in a tag for the shared listener, the row body opens
 * ZcdContentActivity, and replaceAll swaps in a new list.
 */
package com.example.ylInside.transport.sellTransport.wodeshouhuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.XSCode;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.sellTransport.wodezcd.ZcdContentActivity;
import com.example.ylInside.utils.BangDanUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class ShouHuoLiShiAdapter extends BaseAdapter {
    /**
     * The list is held by reference. MineSHActivity appends to this same list and then calls
     * notifyDataSetChanged.
     */
    public ArrayList<TransportBean> data;
    public Context context;
    public NoFastClickListener myclick;
    /**
     * The value "1" suppresses the recall block on every row.
     */
    public String type;

    public ShouHuoLiShiAdapter(Context context, ArrayList<TransportBean> data, String type, NoFastClickListener myclick) {
        this.context = context;
        this.data = data;
        this.myclick = myclick;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows. getItem and getView assume a list has been set.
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
        // Views are inflated and looked up only for a new row; a recycled row reuses its cached
        // ViewHolder.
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
        // An empty zcckm shows a placeholder; otherwise the name and zcsj are joined by two
        // spaces. The unloading line below follows the same rule with xcckm and xcsj.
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
        // The recall block is visible only when type is not "1" and status equals
        // XSCode.CNYS_ECJL. The isEmpty check keeps equals off a null status. Both branches set
        // visibility so a recycled row never keeps the last row's state.
        if (!type.equals("1") && !StringUtil.isEmpty(bean.status) && bean.status.equals(XSCode.CNYS_ECJL)) {
            holder.delLayout.setVisibility(View.VISIBLE);
        } else {
            holder.delLayout.setVisibility(View.GONE);
        }
        // hwjs 0 hides the count item and any other value shows it. setContent still runs while
        // hidden, so no old number survives recycling.
        if (bean.hwjs == 0) {
            holder.hwjs.setVisibility(View.GONE);
        } else {
            holder.hwjs.setVisibility(View.VISIBLE);
        }
        holder.hwjs.setContent(bean.hwjs, "卷");
        BangDanUtils.setOneBd(context, holder.dzbd, bean.dzbd);
        // The bean is keyed by the recall view's own id. MineSHActivity reads it back with getTag
        // and that id, then asks for confirmation before recalling.
        holder.del.setTag(R.id.jzj_sh_recall, data.get(position));
        holder.del.setOnClickListener(myclick);

        // A new listener is made on each bind. It looks up data when clicked, so after replaceAll
        // it opens the entry now at this position.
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
        private View dzbd;
        private MyTextView cphm;
        private TextView status;
        private ContentItem chmc;
        private ContentItem ggxh;
        private ContentItem hwjz;
        private ContentItem hwjs;
        private TextView zcxx;
        private TextView xcxx;
        private View content;
        private View delLayout;
        private TextView del;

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
     * The given list replaces data without copying. It must really be an ArrayList, or the cast
     * throws a ClassCastException.
     */
    public void replaceAll(List<TransportBean> list) {
        this.data = (ArrayList) list;
        notifyDataSetChanged();
    }
}
