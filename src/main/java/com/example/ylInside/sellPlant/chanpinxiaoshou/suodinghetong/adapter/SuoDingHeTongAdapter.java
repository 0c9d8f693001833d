/*
 * Binds a list of contract records, each a string-keyed map, to rows of the shenhehetong_item
 * layout. getView reuses rows through a ViewHolder kept in the view tag and fills each field from
 * fixed map keys. It wires three row actions: tapping the goods name opens HuoWuXinXi with the
 * record's id, and the detail button opens SuoDingHeTongContent with the whole map. The
 * electronic-contract label and the second button both go to the caller's listener, which reads
 * the record back from a tag keyed by that view's id. The type string picks the second button's
 * label, and replaceAll swaps the list and redraws.
 */
package com.example.ylInside.sellPlant.chanpinxiaoshou.suodinghetong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.sellPlant.chanpinxiaoshou.huowutiaojiashenhe.HuoWuXinXi;
import com.example.ylInside.sellPlant.chanpinxiaoshou.suodinghetong.SuoDingHeTongContent;
import com.example.ylInside.view.ItemLabel;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SuoDingHeTongAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, Object>> data;
    /**
     * "编辑" labels the second button 锁定 and any other value labels it 撤销; it is compared with
     * type.equals, so it must not be null.
     */
    private String type;
    /**
     * Shared by every row's dzht label and secButton, so the handler tells rows apart only by the
     * record stored in the view's tag.
     */
    private View.OnClickListener click;

    public SuoDingHeTongAdapter(Context ctx, ArrayList<Map<String, Object>> data, String type, View.OnClickListener click) {
        this.context = ctx;
        this.data = data;
        this.type = type;
        this.click = click;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the list draws no rows.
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up child views only for a new row; a recycled row already carries its
        // holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shenhehetong_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Final so the anonymous listeners below capture this position's record rather than
        // whatever the recycled row showed before.
        final Map<String, Object> bean = data.get(position);

        viewHolder.htbh.setText(LTextUtils.getText(bean.get("xshtbh")));//合同编号
        viewHolder.khmc.setContent(bean.get("khmcName"));//客户名称
        viewHolder.xslx.setContent(bean.get("xslxm"));//销售类型
        // String.valueOf turns a missing hwlxm into the text "null" instead of throwing.
        viewHolder.hwmc.setContent(String.valueOf(bean.get("hwlxm")), context.getResources().getColor(R.color.blue_color));//货物名称
        // The listener is set again on every bind, so a recycled row never opens the goods of the
        // record it showed earlier.
        viewHolder.hwmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, HuoWuXinXi.class);
                intent.putExtra("id", String.valueOf(bean.get("id")));
                context.startActivity(intent);
            }
        });
        viewHolder.hwzl.setContent(bean.get("hwzl"), "吨");//货物重量
        viewHolder.hwdj.setContent(bean.get("hwdj"), "元");//货物单价
        // String concatenation prints a missing value as null, e.g. xcddm 天津 with no xcddXx shows
        // 天津【null】.
        viewHolder.xcdd.setContent(bean.get("xcddm") + "【" + bean.get("xcddXx") + "】");//车船地点
        viewHolder.bzxx.setContent(bean.get("jhbz"));//备注信息
        // Only an htpath of exactly "1" counts as uploaded; a missing key becomes "null" through
        // String.valueOf and falls to 未上传.
        if (StringUtil.isNotEmpty(String.valueOf(bean.get("htpath"))) && String.valueOf(bean.get("htpath")).equals("1")) {
            viewHolder.dzht.setContent("电子合同", R.color.blue_color);
        } else {
            viewHolder.dzht.setContent("未上传", R.color.gray_color);
        }
        viewHolder.button.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                Intent intent = new Intent(context, SuoDingHeTongContent.class);
                // The record map goes out as a Serializable extra so the detail screen receives
                // every field of the row.
                intent.putExtra("bean", (Serializable) data.get(position));
                context.startActivity(intent);
            }
        });
        if (type.equals("编辑")) {
            viewHolder.secButton.setText("锁定");
        } else {
            viewHolder.secButton.setText("撤销");
        }
        viewHolder.dzht.setOnClickListener(click);
        // Tagged under the view's own id so the shared listener can fetch the record with
        // getTag(R.id.shht_dzht); it is redone on each bind so recycled rows carry the current
        // record.
        viewHolder.dzht.setTag(R.id.shht_dzht, data.get(position));
        viewHolder.secButton.setOnClickListener(click);
        viewHolder.secButton.setTag(R.id.shht_shenhe, data.get(position));

        return convertView;
    }


    public void replaceAll(final List<Map<String, Object>> lists) {
        // The cast requires the caller to pass an ArrayList; the adapter keeps that list itself
        // rather than a copy.
        this.data = (ArrayList<Map<String, Object>>) lists;
        notifyDataSetChanged();
    }

    /**
     * Holds child views so findViewById runs once per inflated row, not on every bind.
     */
    class ViewHolder {

        private MyTextView htbh;
        private ContentItem khmc, xslx, hwmc, hwdj, hwzl, xcdd, bzxx;
        private ItemLabel dzht;
        private TextView secButton, button;

        public ViewHolder(View p) {
            htbh = p.findViewById(R.id.shht_htbh);
            khmc = p.findViewById(R.id.shht_khmc);
            xslx = p.findViewById(R.id.shht_xslx);
            hwmc = p.findViewById(R.id.shht_hwmc);
            hwdj = p.findViewById(R.id.shht_hwdj);
            hwzl = p.findViewById(R.id.shht_hwzl);
            xcdd = p.findViewById(R.id.shht_xcdd);
            bzxx = p.findViewById(R.id.shht_bzxx);
            dzht = p.findViewById(R.id.shht_dzht);
            secButton = p.findViewById(R.id.shht_shenhe);
            button = p.findViewById(R.id.shht_xiangqing);

        }
    }
}
