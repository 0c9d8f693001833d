/*
 * Binds each price-adjustment record, a map from string keys to values, into a recycled row and
 * lets the row open HuoWuXinXi for its contract. getView reuses the ViewHolder kept in the view
 * tag and fills the fields from fixed keys. It sets up two click paths: the goods-name item starts
 * HuoWuXinXi with the record's "htId" as the "id" extra, and the button forwards to the caller's
 * listener with the row's map attached as a tag. The type string only decides whether that button
 * is shown.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe.HuoWuXinXi;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HuoWuTiaoJiaAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    private String type;
    private View.OnClickListener click;

    public HuoWuTiaoJiaAdapter(Context context, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = context;
        // The caller's list is kept by reference, so changing that list and then calling
        // notifyDataSetChanged shows the change here.
        this.data = data;
        // Compared with "编辑" in getView; any other value hides the row button.
        this.type = type;
        // One listener is shared by every row's button, and it tells rows apart through the tag
        // set in getView.
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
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
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // A layout is inflated only when no recycled view is offered, and the holder is cached in
        // the tag, so findViewById runs once per row view and not on every bind.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.huowutiaojia_item, parent, false);
            holder = new ViewHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // Declared final so the click listener below opens the contract for this position; the
        // listener is replaced on each bind, so a recycled view never keeps an old row's record.
        final Map<String, Object> bean = data.get(position);
        holder.htbh.setText(LTextUtils.getText(bean.get("htBh")));
        holder.khmc.setContent(bean.get("khmcName"));
        holder.bjdh.setContent(bean.get("tjdh"));
        holder.xslx.setContent(bean.get("xslxm"));
        holder.hwmc.setContent(String.valueOf(bean.get("hwlxm")), context.getResources().getColor(R.color.blue_color));
        holder.hwmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, HuoWuXinXi.class);
                // String.valueOf turns a missing "htId" into the text "null", and HuoWuXinXi then
                // sends that text as its contract id.
                intent.putExtra("id", String.valueOf(bean.get("htId")));
                context.startActivity(intent);
            }
        });
        holder.hwzl.setContent(bean.get("hwzl"), "吨");
        holder.tjqjg.setContent(bean.get("hwdjBak"), "元");
        holder.tjhjg.setContent(bean.get("hwdj"), "元");
        holder.tjr.setContent(bean.get("userName"));
        holder.tjsj.setContent(bean.get("cjsj"));
        // Visibility is set in both branches because a recycled view may still carry the other
        // state.
        if (type.equals("编辑")) {
            holder.button.setVisibility(View.VISIBLE);
        } else {
            holder.button.setVisibility(View.GONE);
        }
        holder.button.setOnClickListener(click);
        // The row's map is stored under the button's own id, so the shared listener can read it
        // back with getTag(R.id.hwtj_button).
        holder.button.setTag(R.id.hwtj_button, data.get(position));
        return contentView;
    }

    public void replaceAll(List<Map<String, Object>> enterList) {
        // Takes the given list as is, without copying, and the cast requires it to be an
        // ArrayList.
        data = (ArrayList<Map<String, Object>>) enterList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView htbh;//合同编号
        private ContentItem khmc;//客户名称
        private ContentItem bjdh;//报价单号
        private ContentItem xslx;//销售类型
        private ContentItem hwmc;//货物名称
        private ContentItem hwzl;//货物重量
        private ContentItem tjqjg;//调价前价格
        private ContentItem tjhjg;//调价后价格
        private ContentItem tjr;//调价人
        private ItemLabel tjsj;//调价时间
        private TextView button;

        public ViewHolder(View view) {
            htbh = view.findViewById(R.id.hwtj_htbh);
            khmc = view.findViewById(R.id.hwtj_khmc);
            bjdh = view.findViewById(R.id.hwtj_bjdh);
            xslx = view.findViewById(R.id.hwtj_xslx);
            hwmc = view.findViewById(R.id.hwtj_hwmc);
            hwzl = view.findViewById(R.id.hwtj_hwzl);
            tjqjg = view.findViewById(R.id.hwtj_tjqjg);
            tjhjg = view.findViewById(R.id.hwtj_tjhjg);
            tjr = view.findViewById(R.id.hwtj_tjr);
            tjsj = view.findViewById(R.id.hwtj_tjsj);
            button = view.findViewById(R.id.hwtj_button);
        }
    }
}
