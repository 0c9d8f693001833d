/*
 * Binds customer balance rows to list items. Each row shows the balance with two decimals, colored
 * by its sign, along with credit, tonnage and contract figures. Remaining tonnage is computed as
 * contract tons minus completed tons. An add button is enabled when the customer has contracts.
 * The constructor flag decides, for every row alike, whether the bottom area holding that button
 * is shown.
 */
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

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeHuYuEAdapter extends BaseAdapter {

    private ArrayList<Map<String, Object>> data;
    private Context context;
    private NoFastClickListener click;
    /**
     * Taken once from the constructor and applied the same way to every row.
     */
    private boolean showBottom;

    public KeHuYuEAdapter(Context c, ArrayList<Map<String, Object>> data, boolean showBottom, NoFastClickListener clickListener) {
        context = c;
        click = clickListener;
        this.data = data;
        this.showBottom = showBottom;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.kehuyue_item,
                    parent, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> bean = data.get(position);
        h.khmc.setText(LTextUtils.getText(bean.get("khmcName")));
        // The format always shows at least one integer digit and exactly two decimals. For
        // example, 12.5 becomes "12.50" and 0.004 becomes "0.00".
        DecimalFormat df = new DecimalFormat("#0.00");
        // A null balance becomes the text "null", which StringUtil counts as empty, so a null or
        // empty balance falls back to 0.
        Double balance = Double.valueOf(StringUtil.isNotEmpty(String.valueOf(bean.get("khye"))) ? String.valueOf(bean.get("khye")) : "0");

        // Only a strictly positive balance is green; zero and negative balances are orange.
        if (balance > 0) {
            h.yexx.setContent(df.format(new BigDecimal(String.valueOf(balance))), R.color.car_count_green, "元");
        } else {
            h.yexx.setContent(df.format(new BigDecimal(String.valueOf(balance))), R.color.car_count_orange, "元");
        }
        h.sxje.setContent(bean.get("xyje"), "元");
        h.yjfh.setContent(bean.get("yjfhs"), "吨");
        // The remaining tons are hwzl minus hwzlWc. For example, 50 and 20 give 30.
        h.syds.setContent(MathUtils.subtract(String.valueOf(bean.get("hwzl")), String.valueOf(bean.get("hwzlWc"))), "吨");
        h.htds.setContent(bean.get("hwzl"), "吨");
        h.htgs.setContent(bean.get("hts"), "个");
        String htgsStr = String.valueOf(bean.get("hts"));
        // The same empty-text check as for the balance applies, so a missing "hts" or a count of
        // "0" leaves the button disabled.
        ButtonUtil.setCanClick(context, h.add, StringUtil.isNotEmpty(htgsStr) && !htgsStr.equals("0"));
        h.add.setTag(R.id.khye_add, data.get(position));
        h.add.setOnClickListener(click);
        // Visibility is set in both branches because recycled item views keep their previous
        // state.
        if (showBottom) {
            h.bottom.setVisibility(View.VISIBLE);
        } else {
            h.bottom.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void replaceAll(List<Map<String, Object>> list) {
        // The cast requires an ArrayList; any other List type throws ClassCastException.
        this.data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private MyTextView khmc;
        private ContentItem yexx;
        private ContentItem sxje;
        private ContentItem yjfh;
        private ContentItem syds;
        private ContentItem htds;
        private ContentItem htgs;
        private TextView add;
        private View bottom;

        public ViewHolder(View v) {
            khmc = v.findViewById(R.id.khye_khmc);
            yexx = v.findViewById(R.id.khye_yexx);
            sxje = v.findViewById(R.id.khye_sxje);
            yjfh = v.findViewById(R.id.khye_yjfh);
            syds = v.findViewById(R.id.khye_syds);
            htgs = v.findViewById(R.id.khye_htgs);
            htds = v.findViewById(R.id.khye_htds);
            add = v.findViewById(R.id.khye_add);
            bottom = v.findViewById(R.id.khye_bottom);
        }
    }
}
