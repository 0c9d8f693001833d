/*
 * Binds a list of delivery-note records, each a string-keyed map, to rows of fapiao_fahuodan_item
 * in an AdapterView. getView inflates a row only when no recycled view is offered. It keeps the
 * row's child views in a ViewHolder stored as the row tag, then fills them from the map at that
 * position. replaceAll swaps the backing list and calls notifyDataSetChanged so the list redraws
 * from the new rows.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.example.ylInside.utils.rule.TsRuleBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class Describe： 发货单适配器
 * <p>
 **/
public class FaHuoDanAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and as the starting point for the detail screen opened on click.
     */
    private Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list appear after the next redraw;
     * it may be null, and then the adapter reports no rows.
     */
    private ArrayList<Map<String, Object>> data;

    public FaHuoDanAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view requests no rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change when replaceAll reorders or replaces
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // The row is inflated with attachToRoot false because the AdapterView adds it itself; the
        // holder avoids repeating findViewById on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fapiao_fahuodan_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);
        // Values read with a (String) cast must be String or null, otherwise the cast throws
        // ClassCastException.
        String flag = (String) map.get("flag");
        holder.htbh.setText(LTextUtils.getText(map.get("PBh")));
        // Status is picked by the first test that matches: flag "1" gives 【已归档】, else a non-empty
        // fhdDzId gives 【已对账】, else a non-empty qrshr gives 【已收货】, otherwise 【未收货】; for example
        // flag "0", an empty fhdDzId and a set qrshr yield 【已收货】.
        holder.status.setText(
                StringUtil.isNotEmpty(flag) && flag.equals("1")
                        ? "【已归档】"
                        : StringUtil.isNotEmpty((String) map.get("fhdDzId")) ? "【已对账】" : StringUtil.isNotEmpty((String) map.get("qrshr")) ? "【已收货】" : "【未收货】");
        holder.khmc.setContent(map.get("khmcName"));
        holder.hwmc.setContent(map.get("hwmcm"));
        holder.ggxh.setContent(map.get("ggxhm"));
        holder.bdhm.setContent(map.get("bdhm"));
        holder.cphm.setContent(map.get("zcphm"));
        // The listener is set on every bind because a recycled row would otherwise still open the
        // record it showed before; the closure captures this position's map.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                ArrayList<TsRuleBean> r = new ArrayList<>();
                String islock = (String) map.get("islock");
                // islock "2" maps to 已锁定 and "1" to 待审核; an empty, null or any other value shows
                // 未锁定.
                r.add(new TsRuleBean("islock", StringUtil.isEmpty(islock) ? "未锁定" : islock.equals("2") ? "已锁定" : islock.equals("1") ? "待审核" : "未锁定"));
                // The lock label travels apart from the map, as a rule bean keyed islock, together
                // with the page title and the FHDDETAIL rule code.
                RuleUtils.toRuleContent(context, "发货单详情", RulesCode.FHDDETAIL, map, r);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views; built once per inflated row and reused whenever that row is
     * recycled.
     */
    class ViewHolder {
        private MyTextView htbh;//合同编号
        private TextView status;//状态
        private ContentItem khmc;//客户名称
        private ContentItem hwmc;//货物名称
        private ContentItem ggxh;//规格型号
        private ContentItem bdhm;//包单号码
        private ContentItem cphm;//车牌号码
        private View content;//内容

        public ViewHolder(View view) {
            htbh = view.findViewById(R.id.fhd_htbh);
            status = view.findViewById(R.id.fhd_status);
            khmc = view.findViewById(R.id.fhd_khmc);
            hwmc = view.findViewById(R.id.fhd_hwmc);
            ggxh = view.findViewById(R.id.fhd_ggxh);
            bdhm = view.findViewById(R.id.fhd_bdhm);
            cphm = view.findViewById(R.id.fhd_cphm);
            content = view.findViewById(R.id.fhd_content);
        }
    }

    //刷新数据
    public void replaceAll(List<Map<String, Object>> data) {
        // The caller must pass an ArrayList or this cast throws ClassCastException; the list is
        // kept by reference.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }
}
