/*
 * Renders the same grouped layout as the plan list, expanding each outer InformBean into one
 * sub-row per entry of its ggxhList, but in a single fixed style. Every sub-row's button shows the
 * type string passed at construction and forwards to the caller's listener with the child bean in
 * a keyed tag. The group's ysdwList view is always shown and forwards the outer bean the same way.
 * No child is filtered out, and the count badge and finish marker stay hidden.
 */
package com.example.ylInside.warehousing.notifyToEnter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.notifyToEnter.bean.InformBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;

public class InformChangeAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 数据
     */
    private ArrayList<InformBean> data;

    /**
     * 类型
     */
    private String type;

    /**
     * 监听
     */
    private View.OnClickListener myClick;

    /**
     * type is used only as the button caption, so any string works. myClick receives clicks from
     * both the sub-row buttons and ysdwList and has to tell them apart by view id.
     */
    public InformChangeAdapter(Context context, ArrayList<InformBean> data, String type, View.OnClickListener myClick) {
        this.context = context;
        this.data = data;
        this.type = type;
        this.myClick = myClick;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.inform_plan_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.khmc.setText(data.get(position).khmcName);


        // hwmcm, when present, is appended to hwlxm in brackets, e.g. "A" and "B" give "A【B】"; an
        // empty hwmcm leaves just hwlxm.
        if (StringUtil.isEmpty(data.get(position).hwmcm)){
            viewHolder.hwmc.setText(data.get(position).hwlxm);
        }else {
            viewHolder.hwmc.setText(data.get(position).hwlxm + "【" + data.get(position).hwmcm + "】");
        }
        // A fresh listener per bind keeps a recycled row tied to its current position. Each tap
        // builds a vertical layout of four label/content pairs from the outer bean and shows it in
        // a popup.
        viewHolder.hwmc.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                LinearLayout layout = new LinearLayout(context);
                FrameLayout.LayoutParams lys = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lys.topMargin = StringUtil.dp2px(context,14);
                layout.setLayoutParams(lys);
                layout.setOrientation(LinearLayout.VERTICAL);

                ContentItem customerName = new ContentItem(context);
                customerName.setFont("客户名称");
                customerName.setContent(data.get(position).khmcName);
                layout.addView(customerName);


                ContentItem contractCode = new ContentItem(context);
                contractCode.setFont("合同编号");
                contractCode.setContent(data.get(position).xshtbh9);
                layout.addView(contractCode);


                ContentItem goodsType = new ContentItem(context);
                goodsType.setFont("货物类型");
                goodsType.setContent(data.get(position).hwlxm);
                layout.addView(goodsType);


                ContentItem goodsName = new ContentItem(context);
                goodsName.setFont("货物名称");
                goodsName.setContent(data.get(position).hwmcm);
                layout.addView(goodsName);

                PopUtils.showRichPop(context,layout,"详细信息");
            }
        });

        // Clears sub-rows left by whichever position last used this recycled view, so they don't
        // accumulate across binds.
        viewHolder.ggxhLayout.removeAllViews();
        for (int i = 0; i < data.get(position).ggxhList.size(); i++) {
            InformBean bean = data.get(position).ggxhList.get(i);

            // No parent is given, so the sub-row root's layout_ attributes are not applied and it
            // gets default params when added.
            View view = LayoutInflater.from(context).inflate(R.layout.inform_plan_sec_item, null);

            TextView ysfx = view.findViewById(R.id.ysfx);
            TextView oval = view.findViewById(R.id.oval);

            MyTextView firstName = view.findViewById(R.id.firstName);
            MyTextView secondName = view.findViewById(R.id.secondName);
            TextView cipin_label = view.findViewById(R.id.cipin_label);
            View xuxian = view.findViewById(R.id.xuxian);
            TextView onNum = view.findViewById(R.id.onNum);
            TextView allNum = view.findViewById(R.id.allNum);
            ContentItem jhsNum = view.findViewById(R.id.jhsNum);
            TextView bz = view.findViewById(R.id.bz);
            TextView notified = view.findViewById(R.id.notified);
            View finish = view.findViewById(R.id.finish);


            ysfx.setText(LTextUtils.getText(bean.xcddm));

            // Only the first two space-separated parts are used: "A B C" shows A and B, and with
            // the -1 limit "A " yields A and an empty second part.
            if (bean.ggxhm.contains(" ")) {
                String[] ggxh = bean.ggxhm.split(" ", -1);
                firstName.setText(ggxh[0]);
                secondName.setText(ggxh[1]);
            } else {
                firstName.setText(bean.ggxhm);
                secondName.setText("");
            }

            if (StringUtil.isNotEmpty(bean.isjj) && bean.isjj.equals("1")) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.jiaji);
                // Shrinks the icon 6 px in each dimension. setCompoundDrawables draws with these
                // bounds, so they must be set first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth() - 6, drawable.getMinimumHeight() - 6);//设置边界
                secondName.setCompoundDrawables(null, null, drawable, null);
                secondName.setCompoundDrawablePadding(6);
            } else {
                secondName.setCompoundDrawables(null, null, null, null);
                secondName.setCompoundDrawablePadding(0);
            }
            if (StringUtil.isEmpty(bean.isok) || bean.isok.equals("1")){
                cipin_label.setVisibility(View.GONE);
            }else {
                cipin_label.setVisibility(View.VISIBLE);
            }

            // The divider is left off only under the last child. With no filtering here, that is
            // always the last visible row.
            if (i == data.get(position).ggxhList.size() - 1){
                xuxian.setVisibility(View.GONE);
            }else {
                xuxian.setVisibility(View.VISIBLE);
            }
            onNum.setText( "已装车" + bean.wccs);
            allNum.setText("总车数" + bean.zcs);
            jhsNum.setContent(bean.jhjs,"卷");
            bz.setText(bean.shbz);


            // Unlike the plan list, this style does not depend on wccs, zcs or xhNum: every child
            // gets the same blue hollow button.
            oval.setVisibility(View.GONE);
            notified.setText(type);
            notified.setVisibility(View.VISIBLE);
            finish.setVisibility(View.GONE);
            notified.setTextColor(context.getResources().getColor(R.color.blue_color));
            notified.setBackground(context.getResources().getDrawable(R.drawable.blue_hollow));

            // The child bean goes under the R.id.notified key, so the shared listener gets the
            // specific entry, not the group.
            view.findViewById(R.id.notified).setOnClickListener(myClick);
            view.findViewById(R.id.notified).setTag(R.id.notified, bean);

            viewHolder.ggxhLayout.addView(view);
        }

        // The outer bean goes under the R.id.ysdwList key, a separate slot from the children's
        // key, and the view is always made visible.
        viewHolder.ysdwList.setOnClickListener(myClick);
        viewHolder.ysdwList.setTag(R.id.ysdwList, data.get(position));
        viewHolder.ysdwList.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * 替换数据
     */
    public void replaceAll(ArrayList<InformBean> data) {
        // Keeps a reference to the given list, not a copy, and asks the attached list view to
        // rebind.
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * 控件存放类
     */
    class ViewHolder {
        /**
         * 客户名称
         */
        private MyTextView khmc;

        /**
         * 货物名称
         */
        private TextView hwmc;

        /**
         * 销售合同编号
         */
        private TextView xsbh;

        /**
         * 规格型号布局
         */
        private LinearLayout ggxhLayout;

        private View ysdwList;


        /**
         * The ids come from inform_plan_item, the same layout the plan list inflates.
         */
        public ViewHolder(View view) {
            khmc = view.findViewById(R.id.khmc);
            hwmc = view.findViewById(R.id.hwmc);
            xsbh = view.findViewById(R.id.xsbh);
            ggxhLayout = view.findViewById(R.id.ggxhLayout);
            ysdwList = view.findViewById(R.id.ysdwList);
        }
    }
}
