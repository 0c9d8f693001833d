/*
 * Renders grouped plan entries: each outer InformBean carries customer and goods fields plus a
 * ggxhList of child beans, and getView inflates one sub-row per child into the item's ggxhLayout.
 * The int type chosen at construction switches between two modes. In mode 0 sub-rows show a count
 * badge and a notify button styled by progress, and finished children can be hidden. Mode 1 shows
 * a details button and hides the group-level ysdwList and seeKuCun views. Every button forwards to
 * the single caller-supplied listener, with the related bean stored under a keyed tag so the
 * listener can tell which entry was hit.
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

public class InformAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 数据
     */
    private ArrayList<InformBean> data;

    /**
     * 监听
     */
    private View.OnClickListener myClick;

    /**
     * Mode switch read only in getView, where 0 and 1 are handled explicitly. Any other value
     * hides the badge and the group buttons and leaves the sub-row button as it was inflated.
     */
    private int type = 0;

    public InformAdapter(Context context, ArrayList<InformBean> data, View.OnClickListener myClick, int type) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
        this.type = type;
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

        // Without hwmcm only hwlxm is shown; otherwise hwmcm is appended in brackets, e.g. hwlxm
        // "A" and hwmcm "B" give "A【B】".
        if (StringUtil.isEmpty(data.get(position).hwmcm)){
            viewHolder.hwmc.setText(data.get(position).hwlxm);
        }else {
            viewHolder.hwmc.setText(data.get(position).hwlxm + "【" + data.get(position).hwmcm + "】");
        }
        // Rebound on each call so a recycled row opens the popup for its current position. The
        // popup is built from scratch on every tap with four label/content pairs stacked
        // vertically, and the hwmcm pair is added even when hwmcm is empty.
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

        // The item view may be recycled from another position, so its earlier sub-rows are cleared
        // first; otherwise children would pile up on each bind.
        viewHolder.ggxhLayout.removeAllViews();
        for (int i = 0; i < data.get(position).ggxhList.size(); i++) {
            InformBean bean = data.get(position).ggxhList.get(i);

            // Inflated without a parent, so the sub-row root's own layout_ attributes are dropped
            // and it takes default LinearLayout params when added below.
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

            // Only the first two space-separated parts are used: "A B" gives A and B, "A B C"
            // drops C, and "A " gives A and an empty second part because the -1 limit keeps
            // trailing empties.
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
                // Shrinks the urgent icon by 6 px in width and height from its minimum size.
                // setCompoundDrawables draws with the bounds already set on the drawable, so they
                // must be set before it.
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

            // The divider is dropped under the last entry of ggxhList. The index counts the full
            // list, not only the rows actually added.
            if (i == data.get(position).ggxhList.size() - 1){
                xuxian.setVisibility(View.GONE);
            }else {
                xuxian.setVisibility(View.VISIBLE);
            }
            onNum.setText( "已装车" + bean.wccs);
            allNum.setText("总车数" + bean.zcs);
            jhsNum.setContent(bean.jhjs,"卷");
            bz.setText(bean.shbz);

            // In mode 0 the badge shows xhNum: hidden when empty, with a grey background for "0"
            // and the normal oval otherwise.
            if (type == 0){
                if (StringUtil.isEmpty(bean.xhNum)) {
                    oval.setVisibility(View.GONE);
                    oval.setText("-");
                } else {
                    oval.setVisibility(View.VISIBLE);
                    oval.setText(bean.xhNum);
                    if (bean.xhNum.equals("0")) {
                        oval.setBackground(context.getResources().getDrawable(R.drawable.gray_oval));
                    } else {
                        oval.setBackground(context.getResources().getDrawable(R.drawable.oval));
                    }
                }
            }else {
                oval.setVisibility(View.GONE);
            }

            if (type == 0) {
                notified.setText("通知");
                // A child whose wccs equals zcs counts as finished, and the notify button is
                // replaced by the finish marker. Otherwise the button stays visible: greyed when
                // xhNum is empty or "0", blue when it has any other value. The listener is
                // attached either way.
                if (bean.wccs.equals(bean.zcs)) {
                    notified.setVisibility(View.GONE);
                    finish.setVisibility(View.VISIBLE);
                    ysfx.setTextColor(context.getResources().getColor(R.color.mine_item));
                    ysfx.setBackground(context.getResources().getDrawable(R.drawable.black_white));
                } else {
                    notified.setVisibility(View.VISIBLE);
                    finish.setVisibility(View.GONE);
                    if (StringUtil.isEmpty(bean.xhNum) || bean.xhNum.equals("0")) {
                        notified.setTextColor(context.getResources().getColor(R.color.bd_color));
                        notified.setBackground(context.getResources().getDrawable(R.drawable.gray_background));
                        ysfx.setTextColor(context.getResources().getColor(R.color.gray_color));
                        ysfx.setBackground(context.getResources().getDrawable(R.drawable.gray_white));
                    } else {
                        notified.setTextColor(context.getResources().getColor(R.color.white));
                        notified.setBackground(context.getResources().getDrawable(R.drawable.button_click_bg));
                        ysfx.setTextColor(context.getResources().getColor(R.color.blue_color));
                        ysfx.setBackground(context.getResources().getDrawable(R.drawable.bule_white));
                    }
                }
            } else if (type == 1) {
                notified.setText("详情");
                notified.setVisibility(View.VISIBLE);
                finish.setVisibility(View.GONE);
                notified.setTextColor(context.getResources().getColor(R.color.blue_color));
                notified.setBackground(context.getResources().getDrawable(R.drawable.bule_white));
            }

            // Each sub-row's button shares myClick. The child bean is stored under the
            // R.id.notified key, so the listener gets the child, not the group.
            view.findViewById(R.id.notified).setOnClickListener(myClick);
            view.findViewById(R.id.notified).setTag(R.id.notified, bean);

            // In mode 0, with the group's hideFinish set, finished children are built but not
            // attached. In every other case all children are added.
            if (type == 0 && data.get(position).hideFinish){
                if (!bean.wccs.equals(bean.zcs)){
                    viewHolder.ggxhLayout.addView(view);
                }
            }else {
                viewHolder.ggxhLayout.addView(view);
            }

        }
        // The group-level buttons carry the outer bean under their own id keys. Mode 0 shows and
        // wires both; other modes just hide them.
        if (type == 0) {
            viewHolder.ysdwList.setOnClickListener(myClick);
            viewHolder.ysdwList.setTag(R.id.ysdwList, data.get(position));
            viewHolder.ysdwList.setVisibility(View.VISIBLE);

            viewHolder.seeKuCun.setOnClickListener(myClick);
            viewHolder.seeKuCun.setTag(R.id.seeKuCun, data.get(position));
            viewHolder.seeKuCun.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ysdwList.setVisibility(View.GONE);

            viewHolder.seeKuCun.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * 替换数据
     */
    public void replaceAll(ArrayList<InformBean> data) {
        // The list is held by reference, not copied, and notifyDataSetChanged makes the attached
        // list view rebind its visible rows from it.
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * 控件存放类
     */
    class ViewHolder {
        /**
         * 客户名
         */
        private MyTextView khmc;

        /**
         * 货物名称
         */
        private TextView hwmc;

        /**
         * 规格型号布局
         */
        private LinearLayout ggxhLayout;

        private View ysdwList;

        /**
         * 查看库存
         */
        private View seeKuCun;


        public ViewHolder(View view) {
            khmc = view.findViewById(R.id.khmc);
            hwmc = view.findViewById(R.id.hwmc);
            ggxhLayout = view.findViewById(R.id.ggxhLayout);
            ysdwList = view.findViewById(R.id.ysdwList);
            seeKuCun = view.findViewById(R.id.seeKuCun);
        }
    }
}
