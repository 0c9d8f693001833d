package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.xiaoshouqingdan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.button.ButtonUtil;
import com.example.ylInside.utils.mathUtil.MathUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Binds a customer's contract rows to list items, each with an add button. Per-row fields come
 * from the row map. The balance and credit amounts come from the single customer map fBean, so
 * every row shows the same two values. The row map is attached to the button as a tag, and one
 * shared click listener handles every row.
 */
public class KeHuAddJiHuaAdapter extends BaseAdapter {

    private ArrayList<Map<String, Object>> data;
    private Context context;
    private NoFastClickListener click;
    /**
     * Customer-level map; its "khye" and "xyje" values decide whether any row can be added.
     */
    private Map<String, Object> fBean;

    public KeHuAddJiHuaAdapter(Context c, Map<String, Object> jhglBean, ArrayList<Map<String, Object>> data, NoFastClickListener clickListener) {
        context = c;
        click = clickListener;
        this.data = data;
        this.fBean = jhglBean;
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

        ViewHolder h = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xsz_ht_wtj_item,
                    parent, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> bean = data.get(position);
        h.htbh.setText(LTextUtils.getText(bean.get("xshtbh")));
        // The status value must be a String or null. Empty or "0" means not yet added, and any
        // other value means added.
        if (StringUtil.isEmpty((String) bean.get("status")) || ((String) bean.get("status")).equals("0")) {
            h.status.setText("【未添加】");
            h.add.setText("添加");
        } else {
            h.status.setText("【已添加】");
            h.add.setText("已添加");
        }
        h.ggxh.setContent(bean.get("ggxhm") + " | " + bean.get("hwmcm"));
        h.khmc.setContent(bean.get("khmcName"));
        h.khye.setContent(fBean.get("khye"), "元");
        h.sxye.setContent(fBean.get("xyje"), "元");
        h.htds.setContent(bean.get("hwzl"), "吨");
        h.wcds.setContent(bean.get("hwzlWc"), "吨");
        // These two fields are hidden in this list, though the same item layout has them.
        h.hwdj.setVisibility(View.GONE);
        h.xcdd.setVisibility(View.GONE);
        // The add button is enabled only when balance plus credit is positive and the row is not
        // yet added. For example, khye "-100" and xyje "300" give "200", so the button is enabled
        // if the status is empty or "0". With "-300" and "100" the sum is "-200", so it stays
        // disabled.
        String s = MathUtils.add(String.valueOf(fBean.get("khye")), String.valueOf(fBean.get("xyje")));
        ButtonUtil.setCanClick(context, h.add, Double.valueOf(s) > 0 && (StringUtil.isEmpty((String) bean.get("status")) || ((String) bean.get("status")).equals("0")));
        // The row map is stored under the button's id so the shared listener can tell which
        // contract was tapped.
        h.add.setTag(R.id.xsz_wtj_add, data.get(position));
        h.add.setOnClickListener(click);
        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> list) {
        // The cast requires an ArrayList; any other List type throws ClassCastException.
        this.data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView htbh;
        private TextView status;
        private ContentItem khmc;
        private ContentItem ggxh;
        private ContentItem khye;
        private ContentItem sxye;
        private ContentItem htds;
        private ContentItem wcds;
        private ContentItem hwdj;
        private ContentItem xcdd;
        private TextView add;

        public ViewHolder(View v) {
            htbh = v.findViewById(R.id.xsz_wtj_htbh);
            status = v.findViewById(R.id.xsz_wtj_status);
            ggxh = v.findViewById(R.id.xsz_wtj_ggxh);
            khmc = v.findViewById(R.id.xsz_wtj_khmc);
            khye = v.findViewById(R.id.xsz_wtj_khye);
            sxye = v.findViewById(R.id.xsz_wtj_sxje);
            htds = v.findViewById(R.id.xsz_wtj_htds);
            wcds = v.findViewById(R.id.xsz_wtj_wcds);
            hwdj = v.findViewById(R.id.xsz_wtj_hwdj);
            xcdd = v.findViewById(R.id.xsz_wtj_xcdd);
            add = v.findViewById(R.id.xsz_wtj_add);
        }
    }
}
