/*
 * Binds a list of record maps to rows that show the plate (zcphm), the dzbd value through
 * BangDanUtils, and a form that RuleUtils builds from the shared ruleBeans. Tapping any row opens
 * the rule-driven detail screen for RulesCode.XieCheLiShi. Unlike the history adapter, there is no
 * branch on record fields and no edit action. replaceAll swaps the backing list and triggers a
 * redraw.
 */
package com.example.ylInside.warehousing.querenxieche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.RuleBean;
import com.example.ylInside.utils.BangDanUtils;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 历史
 */
public class QrxcLiShiAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    private ArrayList<RuleBean> ruleBeans;

    public QrxcLiShiAdapter(Context context, ArrayList<Map<String, Object>> data, ArrayList<RuleBean> ruleBeans) {
        this.context = context;
        this.data = data;
        this.ruleBeans = ruleBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is drawn.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A holder is created only for new rows; recycled rows reuse the tagged holder, so every
        // field is rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qrxc_lishi_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Raw map; dzbd is cast to String, so a non-String value there throws.
        final Map bean = data.get(position);
        viewHolder.cphm.setText(LTextUtils.getText(bean.get("zcphm")));
        BangDanUtils.setOneBd(context, viewHolder.dzbd, (String) bean.get("dzbd"));

        // Rebuilds the form entries in the holder's layout from ruleBeans and this record.
        RuleUtils.getFormShow(context, viewHolder.list, ruleBeans, bean);

        // Set on every bind so a recycled row opens the record it now shows, not an earlier one.
        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                RuleUtils.toRuleContent(context, "卸车详情", RulesCode.XieCheLiShi, bean);
            }
        });

        return convertView;
    }

    /**
     * Stores the given list by reference and redraws the rows.
     */
    public void replaceAll(ArrayList<Map<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Caches the four view lookups per inflated row.
     */
    class ViewHolder {
        private MyTextView cphm;
        private TextView dzbd;
        private LinearLayout list;
        private View content;

        public ViewHolder(View view) {
            cphm = view.findViewById(R.id.qrxc_cphm);
            dzbd = view.findViewById(R.id.qrxc_dzbd);
            list = view.findViewById(R.id.qrxc_list);
            content = view.findViewById(R.id.qrxc_content);
        }
    }
}
