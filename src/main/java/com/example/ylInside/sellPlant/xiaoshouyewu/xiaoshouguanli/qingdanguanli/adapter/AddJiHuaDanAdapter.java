/*
 * Adapter that shows a list of contract rows, each held as a key-value map, in the xsz_ht_wtj_item
 * layout. getView inflates a new row or reuses a recycled one, keeping a ViewHolder in the view's
 * tag, and bindData fills it from the map at that position. Each row shows contract, customer,
 * balance and tonnage values and an add button that is enabled only under the rule in bindData.
 * Every add button shares the single listener given to the constructor and carries its own row map
 * as a tag, so the listener can tell which row was tapped. replaceAll swaps the whole backing list
 * and redraws.
 */
package com.example.ylInside.sellPlant.xiaoshouyewu.xiaoshouguanli.qingdanguanli.adapter;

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
 * xsz_ht_wtj_item 的适配器
 */
public class AddJiHuaDanAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 点击事件
     */
    private NoFastClickListener mOnClickListener;
    /**
     * 传入的数据
     */
    private ArrayList<Map<String, Object>> mData;

    /**
     * The data list may be null; getCount then reports zero rows.
     */
    public AddJiHuaDanAdapter(Context context, ArrayList<Map<String, Object>> data, NoFastClickListener onClickListener) {
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows rather than calling getView.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the row map itself; the index must be below getCount.
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order and change after replaceAll.
        return i;
    }

    /**
     * 修改Adapter数据
     *
     * @param mData 需要重新设置的Adapter数据
     */
    public void replaceAll(List<Map<String, Object>> mData) {
        // The given list becomes the backing list without copying, so it must be an ArrayList at
        // run time for this cast to succeed.
        this.mData = (ArrayList<Map<String, Object>>) mData;
        // Makes the ListView call getView again for the visible rows so they show the new data.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // No recycled row is available, so a new one is inflated with attachToRoot false, because
        // the ListView adds the row to its parent itself.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.xsz_ht_wtj_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, which avoids repeating the view lookups.
            viewHolder = (ViewHolder) view.getTag();
        }
        // Binding runs on every call because a recycled row still shows whatever row it displayed
        // before.
        viewHolder.bindData(mData.get(position));
        return view;
    }

    class ViewHolder {

        /**
         * 合同编号
         */
        private MyTextView htbh;
        /**
         * 状态
         */
        private TextView status;
        /**
         * 规格型号
         */
        private ContentItem ggxh;
        /**
         * 客户名称
         */
        private ContentItem khmc;
        /**
         * 客户余额
         */
        private ContentItem khye;
        /**
         * 授信余额
         */
        private ContentItem sxye;
        /**
         * 合同吨数
         */
        private ContentItem htds;
        /**
         * 完成吨数
         */
        private ContentItem wcds;
        /**
         * 货物单价
         */
        private ContentItem hwdj;
        /**
         * 下车地点
         */
        private ContentItem xcdd;
        /**
         * 添加和已添加
         */
        private TextView add;

        /**
         * The view lookups run once per inflated row; later binds reuse these references.
         */
        public ViewHolder(View itemView) {
            htbh = itemView.findViewById(R.id.xsz_wtj_htbh);
            status = itemView.findViewById(R.id.xsz_wtj_status);
            ggxh = itemView.findViewById(R.id.xsz_wtj_ggxh);
            khmc = itemView.findViewById(R.id.xsz_wtj_khmc);
            khye = itemView.findViewById(R.id.xsz_wtj_khye);
            sxye = itemView.findViewById(R.id.xsz_wtj_sxje);
            htds = itemView.findViewById(R.id.xsz_wtj_htds);
            wcds = itemView.findViewById(R.id.xsz_wtj_wcds);
            hwdj = itemView.findViewById(R.id.xsz_wtj_hwdj);
            xcdd = itemView.findViewById(R.id.xsz_wtj_xcdd);
            add = itemView.findViewById(R.id.xsz_wtj_add);
        }

        /**
         * A status that is null, empty or "0" means the row has not been added yet; any other
         * value, such as "1", means it has. The status value must be a String or null for the
         * casts here.
         */
        public void bindData(Map<String, Object> lMap) {
            //合同编号
            htbh.setText(LTextUtils.getText(lMap.get("xshtbh")));
            //状态信息
            if (StringUtil.isEmpty((String) lMap.get("status")) || ((String) lMap.get("status")).equals("0")) {
                status.setText("【未添加】");
                add.setText("添加");
            } else {
                status.setText("【已添加】");
                add.setText("已添加");
            }
            //规格型号与货物名称 合并显示
            ggxh.setContent(lMap.get("ggxhm") + " | " + lMap.get("hwmcm"));
            //客户名称
            khmc.setContent(lMap.get("khmcName"));
            //客户余额
            khye.setContent(lMap.get("khye"), "元");
            //授信余额
            sxye.setContent(lMap.get("xyje"), "元");
            //合同吨数
            htds.setContent(lMap.get("hwzl"), "吨");
            //完成吨数
            wcds.setContent(lMap.get("hwzlWc"), "吨");
            //货物单价
            hwdj.setContent(lMap.get("hwdj"), "元");
            //下车地点
            xcdd.setContent(lMap.get("xcddm"));
            // Recomputed on every bind so a recycled row never keeps the enabled state of the row
            // it showed before.
            boolean isCanClick = false;
            //添加按钮的判定规则：
            //客户余额和当前可用授信余额之和大于0， 且此项未添加
            String moneySum = MathUtils.add(String.valueOf(lMap.get("khye")), String.valueOf(lMap.get("xyje")));
            // The MathUtils.add result is parsed with Double.valueOf, so it must be a numeric
            // string; a result of exactly 0 counts as not positive and leaves the button disabled.
            if (Double.valueOf(moneySum) > 0
                    && (StringUtil.isEmpty((String) lMap.get("status")) || ((String) lMap.get("status")).equals("0"))) {
                isCanClick = true;
            }
            ButtonUtil.setCanClick(mContext, add, isCanClick);
            // The row map is stored under the button's own id so the shared listener can read back
            // which contract was tapped.
            add.setTag(R.id.xsz_wtj_add, lMap);
            // The listener is attached whatever the value of isCanClick.
            add.setOnClickListener(mOnClickListener);
       }
    }
}
