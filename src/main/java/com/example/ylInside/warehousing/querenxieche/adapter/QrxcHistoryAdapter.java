/*
 * Binds a list of record maps to rows that show the plate (zcphm), the dzbd value through
 * BangDanUtils, and a form built by RuleUtils from the shared ruleBeans. Tapping a row opens
 * FeiGangXieCheContent when isglht is "1", and otherwise opens the rule-driven detail screen for
 * RulesCode.XieCheLiShi. A bottom bar with an edit button, which opens QueRenXieCheEditActivity,
 * is shown only for records that pass the isglht/djsh/djUserid check. replaceAll swaps in a new
 * list and redraws.
 */
package com.example.ylInside.warehousing.querenxieche.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.example.ylInside.warehousing.querenxieche.FeiGangXieCheContent;
import com.example.ylInside.warehousing.querenxieche.QueRenXieCheEditActivity;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 历史
 */
public class QrxcHistoryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * The same rule list is applied to every row when its form is built.
     */
    private ArrayList<RuleBean> ruleBeans;

    public QrxcHistoryAdapter(Context context, ArrayList<Map<String, Object>> data, ArrayList<RuleBean> ruleBeans) {
        this.context = context;
        this.data = data;
        this.ruleBeans = ruleBeans;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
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
        // A holder is created only for newly inflated rows; recycled rows take theirs from the
        // tag, so every field below is rebound on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qrxc_history_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The record is a raw Map, and values are cast to String by key; a non-String value under
        // dzbd, isglht, djsh or djUserid throws ClassCastException here.
        final Map bean = data.get(position);
        viewHolder.cphm.setText(LTextUtils.getText(bean.get("zcphm")));
        BangDanUtils.setOneBd(context, viewHolder.dzbd, (String) bean.get("dzbd"));

        // Fills the holder's list layout with form entries derived from ruleBeans and this record.
        RuleUtils.getFormShow(context, viewHolder.list, ruleBeans, bean);


        // Captured as finals so the click listeners below can read them after getView returns.
        final String isglht = (String) bean.get("isglht");
        final String djsh = (String) bean.get("djsh");
        final String djUserid = (String) bean.get("djUserid");



        // Listeners are replaced on every bind, so a recycled row never keeps the previous
        // record's handler.
        viewHolder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (StringUtil.isNotEmpty(isglht) && isglht.equals("1")){
                    Intent content = new Intent(context,FeiGangXieCheContent.class);
                    // The map is cast to Serializable for the intent extra; the cast fails if the
                    // record's map type is not serializable.
                    content.putExtra("bean", (Serializable) data.get(position));
                    context.startActivity(content);
                }else {
                    RuleUtils.toRuleContent(context, "卸车详情", RulesCode.XieCheLiShi, bean);
                }
            }
        });

        // Example: isglht "1", djsh "0" and djUserid null or equal to the stored userId shows the
        // bar; djUserid "u2" against a stored "u1" hides it. The else branch is needed because a
        // recycled row may still be visible from an earlier record.
        if (StringUtil.isNotEmpty(isglht) && isglht.equals("1") && StringUtil.isNotEmpty(djsh) && djsh.equals("0") &&
                (StringUtil.isEmpty(djUserid) || djUserid.equals(SharedPreferencesUtil.getString("userId")))){
            viewHolder.bottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottom.setVisibility(View.GONE);
        }

        // This listener is attached on every row, but the button can only be tapped while the
        // bottom bar is visible.
        viewHolder.edit.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent content = new Intent(context,QueRenXieCheEditActivity.class);
                content.putExtra("bean", (Serializable) data.get(position));
                context.startActivity(content);
            }
        });

        return convertView;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws.
     */
    public void replaceAll(ArrayList<Map<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's view lookups so findViewById runs once per inflated row.
     */
    class ViewHolder {
        private MyTextView cphm;
        private TextView dzbd;
        private LinearLayout list;
        private View content;
        private View bottom;
        private View edit;

        public ViewHolder(View view) {
            cphm = view.findViewById(R.id.qrxc_cphm);
            dzbd = view.findViewById(R.id.qrxc_dzbd);
            list = view.findViewById(R.id.qrxc_list);
            content = view.findViewById(R.id.qrxc_content);
            bottom = view.findViewById(R.id.qrxc_bottom);
            edit = view.findViewById(R.id.qrxc_edit);
        }
    }
}
