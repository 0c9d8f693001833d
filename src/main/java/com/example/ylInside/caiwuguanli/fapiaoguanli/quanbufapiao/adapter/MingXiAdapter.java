/*
 * Binds reconciliation statements, one string-keyed map per row, to fapiaomingxi_item rows.
 * getView recycles rows through a ViewHolder tag, maps flag to a review status and shows totals
 * with units. It wires three click targets, each starting an Activity with the statement's id as
 * the "id" extra: the claim amount opens LiPeiDanContent, the invoice number opens FaPiaoList and
 * the row body opens DuiZhangDanContent. replaceAll swaps the list and redraws.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.DuiZhangDanContent;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.FaPiaoList;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.LiPeiDanContent;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class Describe： 对账单列表的适配器
 * <p>
 **/
public class MingXiAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, which getCount reports as zero rows; held by reference.
     */
    private ArrayList<Map<String, Object>> data;

    public MingXiAdapter(Context context, ArrayList<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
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

        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated only for a fresh row; attachToRoot is false because the AdapterView
            // attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.fapiaomingxi_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);
        // Concatenating with an empty string shows a missing dzdh as the text null.
        holder.dzdh.setText(map.get("dzdh") + "");
        // flag "0" or empty gives 【未审核】 and "1" gives 【已审核】; anything else, including a missing
        // key that String.valueOf renders as "null", leaves the status blank.
        String flag = String.valueOf(map.get("flag"));
        if (StringUtil.isEmpty(flag) || flag.equals("0")) {
            holder.status.setText("【未审核】");
        } else if (flag.equals("1"))
            holder.status.setText("【已审核】");
        else
            holder.status.setText("");

        holder.khmc.setContent(map.get("khmcName"));
        holder.zcs.setContent(map.get("zcs"));
        // Totals are passed with their unit as a second argument: zds in 吨, zje in 元.
        holder.zds.setContent(map.get("zds"), "吨");
        holder.dzje.setContent(map.get("zje"), "元");
        // The unit is appended to the text here rather than passed apart, so a missing lpje shows
        // as null元; the blue colour marks it as tappable.
        holder.lpje.setContent(map.get("lpje") + "元", context.getResources().getColor(R.color.blue_color));
        // Listeners are replaced on every bind so a recycled row starts screens for its current
        // statement.
        holder.lpje.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, LiPeiDanContent.class);
                // String.valueOf sends "null" as the extra if the map has no id.
                intent.putExtra("id", String.valueOf(map.get("id")));
                context.startActivity(intent);
            }
        });
        holder.kpje.setContent(map.get("zje"), "元");
        // fpbh must be a String or null for this cast to succeed.
        holder.fpbh.setContent((String) map.get("fpbh"), context.getResources().getColor(R.color.blue_color));
        holder.fpbh.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                //获取发票编号，根据对账单id查找发票编号
                Intent intent = new Intent(context, FaPiaoList.class);
                // The extra carries the statement id, the same value the other two click targets
                // send.
                intent.putExtra("id", String.valueOf(map.get("id")));
                context.startActivity(intent);
            }
        });
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                //根据对账单id打开对账单详情
                Intent intent = new Intent(context, DuiZhangDanContent.class);
                intent.putExtra("id", String.valueOf(map.get("id")));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Ten child views, found once per inflated row and reused on every later bind.
     */
    class ViewHolder {
        private TextView status;//状态
        private ContentItem khmc;//客户名称
        private ContentItem zcs;//总车数
        private ContentItem zds;//总吨数
        private MyTextView dzdh;//对账单号
        private ContentItem dzje;//对账金额
        private ContentItem lpje;//理赔金额
        private ContentItem kpje;//开票金额
        private ContentItem fpbh;//发票编号
        private View content;//内容

        public ViewHolder(View view) {
            khmc = view.findViewById(R.id.fapiao_khmc);
            status = view.findViewById(R.id.fapiao_status);
            zcs = view.findViewById(R.id.fapiao_zcs);
            zds = view.findViewById(R.id.fapiao_zds);
            dzdh = view.findViewById(R.id.fapiao_dzdh);
            dzje = view.findViewById(R.id.fapiao_dzje);
            lpje = view.findViewById(R.id.fapiao_lpje);
            kpje = view.findViewById(R.id.fapiao_kpje);
            fpbh = view.findViewById(R.id.fapiao_fpbh);
            content = view.findViewById(R.id.fapiao_content);
        }
    }

    //刷新数据
    public void replaceAll(List<Map<String, Object>> data) {
        // Must receive an ArrayList or the cast throws ClassCastException; the list is stored by
        // reference.
        this.data = (ArrayList<Map<String, Object>>) data;
        notifyDataSetChanged();
    }
}
