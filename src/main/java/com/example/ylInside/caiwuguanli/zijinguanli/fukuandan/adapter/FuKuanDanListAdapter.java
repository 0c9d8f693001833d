/*
 * Binds a list of string-keyed maps to rows of the fukuandan_item layout, caching each row's child
 * views in a ViewHolder kept as the row's tag so recycled rows skip the lookups. Each bind fills
 * the row's fields from the map and picks a status label from the "flag" value. Tapping the
 * content area opens a rule detail screen for that row. The button gets the caller's shared
 * listener, with the row's map stored under its id tag so the listener can tell which row was
 * tapped. replaceAll swaps the whole backing list and redraws.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.fukuandan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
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

public class FuKuanDanListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String,Object>> data;
    /**
     * Compared on every bind; a value equal to "已付" hides the row button, so it must not be null.
     */
    private String type;
    private View.OnClickListener click;

    public FuKuanDanListAdapter(Context context, ArrayList<Map<String,Object>> data, String type,View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list shows empty rather than throwing before
        // data is supplied.
        return data != null? data.size() : 0;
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
        // Inflating with attachToRoot false applies the parent's layout params without adding the
        // row to it, which the list does itself; the holder is saved as the tag so reuse skips
        // findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.fukuandan_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final Map<String,Object> bean = data.get(position);
        // String concatenation turns a missing key into the text "null" instead of throwing.
        holder.fkdh.setText(bean.get("fktzdh")+"");
        String flag = String.valueOf(bean.get("flag"));
        // Flag 2 shows 未付款, 3 shows 已打款, 4 shows 已付款; any other value clears the label, which
        // matters because a recycled row would otherwise keep the previous row's status.
        if (StringUtil.isEmpty(flag) || flag.equals("2")) {
            holder.status.setText("【未付款】");
        } else if (flag.equals("3")) {
            holder.status.setText("【已打款】");
        } else if (flag.equals("4")) {
            holder.status.setText("【已付款】");
        } else{
            holder.status.setText("");
        }
        holder.gys.setContent(bean.get("gysName"));
        holder.jsfs.setContent(bean.get("jsfsm"));
        holder.skzh.setContent(bean.get("skzh"));
        holder.skje.setContent(bean.get("skje"),"元");
        holder.fksm.setContent(bean.get("sksm"));
        holder.fksj.setContent(bean.get("fkrq"));
        holder.cjsj.setContent(bean.get("cjsj"));
        // Visibility is set both ways because a recycled row may carry the other state from its
        // last bind.
        if (type.equals("已付")) {
            holder.button.setVisibility(View.GONE);
        } else{
            holder.button.setVisibility(View.VISIBLE);
        }
        // The listener captures this row's final map, and a new one replaces the old listener on
        // every bind so a recycled row never opens a previous row's record.
        holder.content.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                RuleUtils.toRuleContent(context,"收款通知单",RulesCode.JSGLFKTZD,bean);
            }
        });
        holder.button.setOnClickListener(click);
        // The map is stored under the key R.id.fukuandan_button, so the shared click listener
        // reads it back with getTag(R.id.fukuandan_button).
        holder.button.setTag(R.id.fukuandan_button,data.get(position));
        return convertView;
    }

    /**
     * The cast requires the caller to pass an ArrayList; any other List type throws
     * ClassCastException here.
     */
    public void replaceAll(List<Map<String,Object>> list){
        data = (ArrayList<Map<String, Object>>) list;
        notifyDataSetChanged();
    }

    class ViewHolder{
        private MyTextView fkdh;
        private TextView status;
        private ContentItem gys;
        private ContentItem jsfs;
        private ContentItem skzh;
        private ContentItem skje;
        private ContentItem fksm;
        private ItemLabel fksj;
        private ItemLabel cjsj;
        private TextView button;
        private View content;
        public ViewHolder(View view){
            fkdh = view.findViewById(R.id.fukuandan_fkdh);
            status = view.findViewById(R.id.fukuandan_status);
            gys = view.findViewById(R.id.fukuandan_gys);
            jsfs = view.findViewById(R.id.fukuandan_jsfs);
            skzh = view.findViewById(R.id.fukuandan_skzh);
            skje = view.findViewById(R.id.fukuandan_skje);
            fksm = view.findViewById(R.id.fukuandan_fksm);
            fksj = view.findViewById(R.id.fukuandan_fksj);
            cjsj = view.findViewById(R.id.fukuandan_cjsj);
            button = view.findViewById(R.id.fukuandan_button);
            content = view.findViewById(R.id.fukuandan_content);
        }
    }
}
