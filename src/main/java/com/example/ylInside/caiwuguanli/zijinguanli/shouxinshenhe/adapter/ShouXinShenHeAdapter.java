/*
 * Turns credit-record maps into xinzengshouxin_item rows, mapping the flag and status codes to
 * labels. The type string passed by the owning screen chooses the action button's text and whether
 * the reviewer row shows. Each inflated view keeps a ViewHolder in its tag so recycled views skip
 * findViewById. Every row's button shares the owner's click listener and carries its row map as a
 * tag under R.id.xzsx_button. replaceAll swaps in a new list.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.shouxinshenhe.adapter;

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

public class ShouXinShenHeAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * The values checked in getView are "待审", "通过" and "变更"; any other value hides the action
     * button.
     */
    private String type;
    private View.OnClickListener click;

    public ShouXinShenHeAdapter(Context context, ArrayList<Map<String, Object>> data,String type,View.OnClickListener click) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.xinzengshouxin_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Map<String, Object> bean = data.get(position);

        // Concatenating with "" turns a missing value into the text "null".
        viewHolder.khmc.setText(bean.get("khmcm")+"");

        // String.valueOf turns a missing key into "null", which is neither empty nor 0, 1 or 2, so
        // the label is left blank. Only "0" or empty text shows 待审核.
        String flag = String.valueOf(bean.get("flag"));//审核状态  0-待审核 1-已审核 2-已变更
        if(!StringUtil.isEmpty(flag) && !flag.equals("0")){
            if(flag.equals("1")){
                viewHolder.shzt.setContent("已审核");
            }else if(flag.equals("2")){
                viewHolder.shzt.setContent("已变更");
            }else{
                viewHolder.shzt.setContent("");
            }
        }else{
            viewHolder.shzt.setContent("待审核");
        }

        String status = String.valueOf(bean.get("status"));//禁用状态 0-启用，1-禁用
        // "1" or empty text shows 禁用, and "0" shows 启用. Any other value, including the "null" from
        // a missing key, leaves the label blank.
        if(!StringUtil.isEmpty(status) && !status.equals("1")){
            if(status.equals("0")){
                viewHolder.jyzt.setContent("启用");
            }else{
                viewHolder.jyzt.setContent("");
            }
        }else{
            viewHolder.jyzt.setContent("禁用");
        }

        viewHolder.jsfs.setContent(bean.get("jsfsm"));
        viewHolder.bzxx.setContent(bean.get("bzxx"));
        viewHolder.xyje.setContent(bean.get("xyje"),"元");
        viewHolder.cjsj.setContent(bean.get("cjsj"));

        // For example, on the "通过" list a row with status "1" gets the button text 启用, which the
        // owner's click handler reads to send status 0.
        if(type.equals("待审")){
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.button.setText("审核");
        }else if(type.equals("通过")){
            viewHolder.button.setVisibility(View.VISIBLE);
            if(!StringUtil.isEmpty(status) && !status.equals("1")){
                if(status.equals("0")){
                    viewHolder.button.setText("禁用");
                }else{
                    viewHolder.button.setText("禁用");
                }
            }else{
                viewHolder.button.setText("启用");
            }
        }else if(type.equals("变更")){
            viewHolder.button.setVisibility(View.VISIBLE);
            viewHolder.button.setText("审核");
        }else{
            viewHolder.button.setVisibility(View.GONE);
        }

        // The reviewer row appears only on the "通过" list. It is cleared otherwise so a recycled
        // row does not keep an earlier name.
        if(type.equals("通过")){
            viewHolder.shr.setVisibility(View.VISIBLE);
            viewHolder.shr.setContent(bean.get("shrName"));
        }else{
            viewHolder.shr.setVisibility(View.GONE);
            viewHolder.shr.setContent("");
        }

        viewHolder.sButton.setVisibility(View.GONE);

        viewHolder.button.setOnClickListener(click);
        // This tag key must match the one the owner's click handler uses with getTag.
        viewHolder.button.setTag(R.id.xzsx_button,data.get(position));

        return convertView;
    }


    class ViewHolder {

        private MyTextView khmc;//客户名称
        private ContentItem xyje;//信用金额
        private ContentItem jsfs;//结算方式
        private ContentItem shr;//审核人
        private ContentItem shzt;//审核状态  0-待审核 1-已审核 2-已变更
        private ContentItem jyzt;//禁用状态 0-启用，1-禁用
        private ContentItem bzxx;//备注信息
        private ItemLabel cjsj;//创建时间
        private TextView button;
        private TextView sButton;


        public ViewHolder(View v) {
            khmc = v.findViewById(R.id.xzsx_khmc);
            xyje = v.findViewById(R.id.xzsx_xyje);
            jsfs = v.findViewById(R.id.xzsx_jsfs);
            shr = v.findViewById(R.id.xzsx_shr);
            shzt = v.findViewById(R.id.xzsx_shzt);
            jyzt = v.findViewById(R.id.xzsx_jyzt);
            bzxx = v.findViewById(R.id.xzsx_bzxx);
            cjsj = v.findViewById(R.id.xzsx_cjsj);
            button = v.findViewById(R.id.xzsx_button);
            sButton = v.findViewById(R.id.xzsx_sbutton);
        }

    }

    public void replaceAll(List<Map<String, Object>> mapListBeen) {
        // Keeps the caller's list itself rather than a copy. The cast needs an ArrayList.
        this.data = (ArrayList<Map<String, Object>>) mapListBeen;
        notifyDataSetChanged();
    }
}
