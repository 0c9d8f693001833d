/*
 * Binds order rows, each a string-keyed map, into a list item layout. getView reuses row views
 * through ViewHolder, fills labels from the map, turns the flag value into a status label and
 * wires the taps. The type string given at construction becomes the main button text and also sets
 * the button mode: for "编辑" the button's clickability depends on flag and htFlag and the second
 * button is hidden, while for any other type both buttons show. Both buttons share the one click
 * listener passed in and carry the row map as a keyed tag. Taps on the row body open either the
 * contract screen or the order detail rule page.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.dingdanguanli.HeTongContent;
import com.example.ylInside.utils.button.ButtonUtil;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CgDingDanListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * getView compares this with "编辑" by calling equals on it, so it must not be null.
     */
    private String type;
    /**
     * Every row's two buttons share this listener; it can read the row map from the tag stored
     * under the tapped button's id.
     */
    private View.OnClickListener click;

    public CgDingDanListAdapter(Context context, ArrayList<Map<String, Object>> data,String type, View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows nothing instead of failing.
        if (data != null) return data.size();
        return 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child lookups are cached in a ViewHolder tag; otherwise the cached holder is reused, so
        // findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cg_dingdan_item, parent, false);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Map<String, Object> bean = data.get(position);
        // Concatenating with "" turns a missing ggxhm into the text "null" rather than throwing.
        holder.ggxh.setText(bean.get("ggxhm")+"");
        // String.valueOf yields "null" for a missing entry, so the comparisons below never see a
        // null. For example, flag "2" shows 【不通过】, and any value other than empty, "0", "1" or "2"
        // leaves the status blank.
        final String flag = String.valueOf(bean.get("flag"));
        //审核状态(0 未审核,1已通过,2不通过)
        if (!StringUtil.isEmpty(flag)&&!flag.equals("0")) {
            if (flag.equals("1")) {
                holder.status.setText("【已通过】");
            } else if (flag.equals("2")) {
                holder.status.setText("【不通过】");
            } else
                holder.status.setText("");
        } else
            holder.status.setText("【未审核】");

        holder.hwlx.setContent(bean.get("hwlxm"));
        holder.hwmc.setContent(bean.get("hwmcm"));
        holder.gysm.setContent(bean.get("deptName"));
        // Amount and price pass a unit string (吨, 元) as a second argument alongside the value.
        holder.hwsl.setContent(bean.get("hwsl"), "吨");
        holder.hwjg.setContent(bean.get("hwdj"), "元");
        holder.xdsj.setContent(bean.get("cjsj"));

        final String htFlag = String.valueOf(bean.get("htFlag"));

        // Both branches set the state of both buttons. This matters because a recycled row keeps
        // whatever state an earlier position left on it.
        if (type.equals("编辑")) {
            // The button is enabled only for an approved order (flag "1") whose htFlag is "0".
            // This is the same test that sends body taps to the contract screen.
            ButtonUtil.setCanClick(context, holder.button, StringUtil.isNotEmpty(flag)&&flag.equals("1")&&(StringUtil.isNotEmpty(htFlag) && htFlag.equals("0")));
            holder.secButton.setVisibility(View.GONE);
        } else{
            holder.button.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
            holder.secButton.setVisibility(View.VISIBLE);
        }
        holder.button.setText(type);

        // The listener is rebuilt on each bind, so it captures this position's flag, htFlag and
        // bean rather than those of the row the view was recycled from.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // An approved order with htFlag "0" opens HeTongContent with the map's htid as a
                // string extra; a missing htid becomes "null". Every other row opens the order
                // detail rule page with the whole bean.
                if (StringUtil.isNotEmpty(flag) && flag.equals("1") &&(StringUtil.isNotEmpty(htFlag) && htFlag.equals("0"))){
                    Intent intent = new Intent(context,HeTongContent.class);
                    intent.putExtra("id",String.valueOf(bean.get("htid")));
                    context.startActivity(intent);
                }
                else
                    RuleUtils.toRuleContent(context, "订单详情", RulesCode.CGDDCONTENT, bean);
            }
        });
        holder.button.setOnClickListener(click);
        // Tags are stored under view ids as keys, so the shared listener reads the row with
        // getTag(R.id.dingdan_button) or getTag(R.id.dingdan_secButton), depending on which button
        // fired.
        holder.button.setTag(R.id.dingdan_button, data.get(position));
        holder.secButton.setOnClickListener(click);
        holder.secButton.setTag(R.id.dingdan_secButton, data.get(position));
        return convertView;
    }

    /**
     * 更新数据
     */
    public void replaceAll(List<Map<String, Object>> list) {
        // The list is cast, so callers must pass an ArrayList. notifyDataSetChanged then makes
        // getCount and getView read the new list.
        this.data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }


    /**
     * Caches the child views of one inflated row; it is built once per new row view and kept in
     * that view's tag.
     */
    class ViewHolder {
        private MyTextView ggxh;
        private TextView status;
        private ContentItem hwlx;
        private ContentItem hwmc;
        private ContentItem hwjg;
        private ContentItem gysm;
        private ContentItem hwsl;
        private ItemLabel xdsj;
        private TextView button;
        private TextView secButton;
        private View content;

        public ViewHolder(View itemView) {
            this.ggxh = itemView.findViewById(R.id.dingdan_ggxh);
            this.status = itemView.findViewById(R.id.dingdan_status);
            this.hwlx = itemView.findViewById(R.id.dingdan_hwlx);
            this.hwmc = itemView.findViewById(R.id.dingdan_hwmc);
            this.gysm = itemView.findViewById(R.id.dingdan_gysm);
            this.hwjg = itemView.findViewById(R.id.dingdan_hwjg);
            this.hwsl = itemView.findViewById(R.id.dingdan_hwsl);
            this.xdsj = itemView.findViewById(R.id.dingdan_xdsj);
            this.button = itemView.findViewById(R.id.dingdan_button);
            this.secButton = itemView.findViewById(R.id.dingdan_secButton);
            this.content = itemView.findViewById(R.id.dingdan_content);
        }
    }
}
