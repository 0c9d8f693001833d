/*
 * List adapter that renders each record map as a row and wires two action buttons per row. The
 * type string fixed at construction decides the row's shape. The 待审 list offers 删除 and 编辑, and the
 * 通过 list offers 变更历史 and 变更 and also shows the reviewer. Any other type hides both buttons. Both
 * buttons share one click listener from the caller, and each carries its row's map as a keyed tag,
 * so the listener can tell which record was pressed.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.xinzengshouxin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class XinZengShouXinAdapter extends BaseAdapter {
    private ArrayList<Map<String, Object>> data;
    private Context context;
    private String type;//列表类型：待审/通过
    /**
     * The same listener is set on both buttons of every row; the rows' maps reach it through the
     * buttons' keyed tags.
     */
    private View.OnClickListener click;

    public XinZengShouXinAdapter(Context context, ArrayList<Map<String, Object>> list, String type, View.OnClickListener click) {
        this.context = context;
        this.data = list;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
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
        // A row is inflated and its holder cached in the tag only when no recycled view is
        // offered; a recycled row reuses the cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xinzengshouxin_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Map<String, Object> map = data.get(position);

        holder.khmc.setText(map.get("khmcm") + "");
        // flag sets the review state. An empty value or 0 shows 待审核, 1 shows 已审核 and 2 shows 已变更.
        // Any other value, e.g. 3, clears the field, so a recycled row keeps no old text.
        String flag = String.valueOf(map.get("flag"));
        if (StringUtil.isEmpty(flag) || flag.equals("0")) {
            holder.shzt.setContent("待审核");
        } else if (flag.equals("1")) {
            holder.shzt.setContent("已审核");
        } else if (flag.equals("2")) {
            holder.shzt.setContent("已变更");
        } else {
            holder.shzt.setContent("");
        }

        // A status of 1 or an empty value shows 禁用, and 0 shows 启用; any other value leaves the
        // field blank.
        String status = String.valueOf(map.get("status"));
        if (StringUtil.isEmpty(status) || status.equals("1")) {
            holder.jyzt.setContent("禁用");
        } else if (status.equals("0")) {
            holder.jyzt.setContent("启用");
        } else {
            holder.jyzt.setContent("");
        }
        holder.jsfs.setContent(map.get("jsfsm"));
        holder.bzxx.setContent(map.get("bzxx"));
        holder.xyje.setContent(map.get("xyje"), "元");
        holder.cjsj.setContent(map.get("cjsj"));

        // type must be non-null because equals is called on it; since it is set once per adapter,
        // every row of a list gets the same button pair.
        if(type.equals("待审")){
            holder.button.setVisibility(View.VISIBLE);
            holder.sButton.setVisibility(View.VISIBLE);
            holder.button.setText("删除");
            holder.sButton.setText("编辑");
        } else if(type.equals("通过")){
            holder.button.setVisibility(View.VISIBLE);
            holder.sButton.setVisibility(View.VISIBLE);
            holder.button.setText("变更历史");
            holder.sButton.setText("变更");
        }else{
            holder.button.setVisibility(View.GONE);
            holder.sButton.setVisibility(View.GONE);
        }

        // The reviewer appears only in the 通过 list, and its text is also cleared when hidden, so a
        // reused row shows no stale name.
        if (type.equals("通过")) {
            holder.shr.setVisibility(View.VISIBLE);
            holder.shr.setContent(map.get("shrName"));
        } else {
            holder.shr.setVisibility(View.GONE);
            holder.shr.setContent("");
        }

        holder.button.setOnClickListener(click);
        // The row map is stored under the button's own id as key, so getTag with that id returns
        // this row's record. Setting it on every call keeps recycled buttons pointing at the
        // current row.
        holder.button.setTag(R.id.xzsx_button,data.get(position));

        holder.sButton.setOnClickListener(click);
        holder.sButton.setTag(R.id.xzsx_sbutton,data.get(position));

        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row.
     */
    class ViewHolder{
        private MyTextView khmc;

        private ContentItem xyje;
        private ContentItem jsfs;
        private ContentItem shr;
        private ContentItem shzt;
        private ContentItem jyzt;
        private ContentItem bzxx;
        private ItemLabel cjsj;

        private TextView button;
        private TextView sButton;

        public ViewHolder(View view){
            khmc = view.findViewById(R.id.xzsx_khmc);
            xyje = view.findViewById(R.id.xzsx_xyje);
            jsfs = view.findViewById(R.id.xzsx_jsfs);
            shr = view.findViewById(R.id.xzsx_shr);
            shzt = view.findViewById(R.id.xzsx_shzt);
            jyzt = view.findViewById(R.id.xzsx_jyzt);
            bzxx = view.findViewById(R.id.xzsx_bzxx);
            cjsj = view.findViewById(R.id.xzsx_cjsj);
            button = view.findViewById(R.id.xzsx_button);
            sButton = view.findViewById(R.id.xzsx_sbutton);
        }
    }

    public void replaceAll(List<Map<String, Object>> list){
        // The list is kept by reference and must be an ArrayList or the cast fails; the redraw
        // then reads the new list.
        data = (ArrayList<Map<String, Object>>) list;
        this.notifyDataSetChanged();
    }
}
