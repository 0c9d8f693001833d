/*
 * Binds a list of map rows into jzj_hy_item rows, with one row per map and each field read by a
 * fixed string key. Tapping a row's content area opens a rule-based detail screen for that map.
 * The hyxx item and the delete button both report to the single NoFastClickListener passed in.
 * That listener can get the row's map back from a view tag keyed by the clicked view's id. The
 * delete button shows only when needBut is set and the status code sorts at or before
 * XiaZhanCode.XZYS_XC, and replaceAll swaps the whole list and refreshes.
 */
package com.example.ylInside.transport.sijizhuangchedan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.transport.sijizhuangchedan.XiaZhanCode;
import com.example.ylInside.utils.BangDanUtils;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HyZhuangCheDanAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Map<String, Object>> data;
    public NoFastClickListener click;
    /**
     * False by default, so rows built through the three-argument constructor never show the delete
     * button.
     */
    public boolean needBut = false;

    public HyZhuangCheDanAdapter(Context context, ArrayList<Map<String, Object>> data, NoFastClickListener click) {
        this.context = context;
        this.data = data;
        this.click = click;
    }

    //是否需要删除按钮
    public HyZhuangCheDanAdapter(Context context, ArrayList<Map<String, Object>> data, boolean needBut, NoFastClickListener click) {
        this.context = context;
        this.data = data;
        this.click = click;
        this.needBut = needBut;
    }

    @Override
    public int getCount() {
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
        // A new row is inflated and its views looked up once; a recycled row reuses the ViewHolder
        // kept in its tag, so every field below must be set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jzj_hy_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Map<String, Object> bean = data.get(position);
        holder.cphm.setText(LTextUtils.getText(bean.get("zcphm")));
        holder.status.setText("【" + bean.get("statusName") + "】");
        holder.htbh.setContent(bean.get("cghtbh"));
        holder.gysm.setContent(bean.get("gysName"));
        holder.ggxh.setContent(bean.get("ggxhm"));
        holder.hwjz.setContent(bean.get("hwjz"), "吨");
        holder.zcxx.setContent(bean.get("zcckm"));
        holder.xcxx.setContent(bean.get("xcckm"));
        holder.yjsj.setContent(bean.get("ycjlSj"));
        holder.ejsj.setContent(bean.get("ecjlSj"));
        holder.hyxx.setContent("点击查看", context.getResources().getColor(R.color.blue_color));
        holder.hyxx.setOnClickListener(click);
        // The tag is keyed by the view's own id so the shared listener can read the row's map from
        // whichever view was clicked; setting it on every bind keeps a recycled row pointing at
        // its current map.
        holder.hyxx.setTag(R.id.jzj_hy_hyxx, data.get(position));

        BangDanUtils.setOneBd(context, holder.dzbd, String.valueOf(bean.get("dzbd")));

        // A new listener is made on each bind so it captures this row's bean, replacing the one
        // left from the row's previous use.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                RuleUtils.toRuleContent(context, "装车单详情", RulesCode.ZCDGLJZJLS, bean);
            }
        });

        // String compareTo orders codes character by character, so the check below keeps the
        // button for any status that sorts at or before XZYS_XC in that order.
        String status = String.valueOf(bean.get("status"));

        if (needBut && StringUtil.isNotEmpty(status) && status.compareTo(XiaZhanCode.XZYS_XC) <= 0) {
            // Visibility is set in both branches because a recycled row may still carry the
            // previous row's state.
            holder.del.setVisibility(View.VISIBLE);
        } else {
            holder.del.setVisibility(View.GONE);
        }
        // The same shared listener serves the delete button; its tag key differs from the hyxx tag
        // key, so both maps can sit on their views without clashing.
        holder.del.setOnClickListener(click);
        holder.del.setTag(R.id.jzj_hy_del, data.get(position));
        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> list) {
        this.data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    /**
     * Holds the child views found once per inflated row, so getView can skip the lookups when the
     * row is reused.
     */
    class ViewHolder {
        private View dzbd;
        private MyTextView cphm;
        private TextView status;
        private ContentItem hyxx;
        private ContentItem htbh;
        private ContentItem gysm;
        private ContentItem hwjz;
        private ContentItem ggxh;
        private ContentItem zcxx;
        private ContentItem xcxx;
        private ItemLabel yjsj;
        private ItemLabel ejsj;
        private TextView del;
        private View content;

        public ViewHolder(View view) {
            dzbd = view.findViewById(R.id.jzj_hy_dzbd);
            cphm = view.findViewById(R.id.jzj_hy_cphm);
            status = view.findViewById(R.id.jzj_hy_zt);
            hyxx = view.findViewById(R.id.jzj_hy_hyxx);
            htbh = view.findViewById(R.id.jzj_hy_htbh);
            gysm = view.findViewById(R.id.jzj_hy_gysm);
            hwjz = view.findViewById(R.id.jzj_hy_hwjz);
            ggxh = view.findViewById(R.id.jzj_hy_ggxh);
            zcxx = view.findViewById(R.id.jzj_hy_zcxx);
            xcxx = view.findViewById(R.id.jzj_hy_xcxx);
            yjsj = view.findViewById(R.id.jzj_hy_yjsj);
            ejsj = view.findViewById(R.id.jzj_hy_ejsj);
            del = view.findViewById(R.id.jzj_hy_del);
            content = view.findViewById(R.id.jzj_hy_content);
        }
    }
}
