/*
 * Feeds a plan list with two row layouts: entries tagged 3 or 4 become summary cards, and every
 * other entry becomes a detail card built from the bean's own fields. A summary card totals the
 * planned and completed amounts of its countList, copies its tag onto each child, and nests a
 * JHGLCountAdapter whose row taps go back through the JHGLGetContent callback. The detail card's
 * thd, finish, edit and kcsl views all share the single myClick listener. Each carries its row
 * data under a tag keyed by its own id. replaceAll swaps the whole backing list and asks the list
 * view to redraw.
 */
package com.example.ylInside.produce.jihuaguanli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.produce.bean.DbjhBean;
import com.example.ylInside.produce.jihuaguanli.JHGLContentActivity;
import com.example.ylInside.produce.jihuaguanli.JHGLGetContent;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.jhgl.JHGLSecItem;
import com.example.ylInside.view.jhgl.JhglCountNum;
import com.dorverix.lyklibrary.util.DrawableUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyListView;

import java.io.Serializable;
import java.util.ArrayList;

public class JHGLAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list, replaced by reference in replaceAll; a null list makes getCount report zero
     * rows.
     */
    private ArrayList<DbjhBean> data;
    /**
     * Shared click handler for the detail card's thd, finish, edit and kcsl views: thd carries the
     * row position, the other three carry the bean.
     */
    private View.OnClickListener myClick;
    /**
     * Receives the child bean when a row in a summary card's nested list is tapped.
     */
    private JHGLGetContent getContent;

    public JHGLAdapter(Context context, ArrayList<DbjhBean> data, View.OnClickListener myClick, JHGLGetContent getContent) {
        this.context = context;
        this.data = data;
        this.myClick = myClick;
        this.getContent = getContent;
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
    public int getViewTypeCount() {
        // Two layouts means the list view keeps a separate recycle pool per type, so a convertView
        // handed back was inflated for the same type that getItemViewType reports.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Tag 3 or 4 gives type 1, the summary card; any other tag, including 0, gives type 0, the
        // detail card. For example, tag 4 gives 1 and tag 2 gives 0.
        if (data.get(position).tag == 3 || data.get(position).tag == 4) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type gets filled; the other stays null and is not
        // touched below.
        ViewHolder holder = null;
        ViewHolderSec holderSec = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.jhgl_count_item, parent, false);
                holderSec = new ViewHolderSec(convertView);
                // The two holders are stored under different id keys, jhgl_count_tag and
                // jhgl_list_tag, and each is read back with the same key it was stored under.
                convertView.setTag(R.id.jhgl_count_tag, holderSec);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.jhgl_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(R.id.jhgl_list_tag, holder);
            }
        } else {
            if (type == 1) {
                holderSec = (ViewHolderSec) convertView.getTag(R.id.jhgl_count_tag);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.jhgl_list_tag);
            }
        }
        if (type == 1) {
            // With tag 3 the heading is the customer name and the first column label reads as
            // spec/model. With tag 4 the heading is getHwlx's goods-and-spec text and the label
            // reads as customer name.
            if (data.get(position).tag == 3) {
                holderSec.khmc.setText(LTextUtils.getText(data.get(position).khmcName));
                holderSec.fontF.setText("规格型号");
            } else {
                holderSec.khmc.setText(LTextUtils.getText(getHwlx(data.get(position))));
                holderSec.fontF.setText("客户名称");
            }
            // Totals are summed over the child beans. Children with jhzl 10 and 5 and wcsl 4 and 5
            // give zs 15 and wcsl 9, so the remainder is 6. An empty countList leaves all three at
            // 0.
            int zs = 0;
            int wcsl = 0;
            for (DbjhBean bean : data.get(position).countList) {
                zs = zs + bean.jhzl;
                wcsl = wcsl + bean.wcsl;
                // Children must get the card's tag before the JHGLCountAdapter below is built,
                // because that adapter picks each row's first column from the child's tag.
                bean.tag = data.get(position).tag;
            }
            //数据
            holderSec.htzs.setNum(zs);
            holderSec.wczs.setNum(wcsl);
            // The remainder is planned minus completed and is not clamped, so it goes negative
            // when completed exceeds planned.
            holderSec.syzs.setNum(zs - wcsl);
            // A new nested adapter is built on every bind, so a recycled card shows the current
            // row's children rather than the previous row's.
            holderSec.countList.setAdapter(new JHGLCountAdapter(context, data.get(position).countList));
            holderSec.countList.setTag(R.id.count_list, data.get(position));
            //点击查看详情
            holderSec.countList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    // Forwards only when NoDoubleClick.isNoFast returns true; position1 is the
                    // tapped index in the nested list and picks the matching child from this row's
                    // countList.
                    if (NoDoubleClick.isNoFast()) {
                        getContent.getContent(data.get(position).countList.get(position1));
                    }
                }
            });
        } else {
            holder.khmc.setText(LTextUtils.getText(data.get(position).khmcName));
            holder.xh.setContent(data.get(position).scxh);
            // When isjj equals "1" the jiaji drawable goes left of the name. Otherwise the
            // drawables are cleared, so a recycled row does not keep the previous row's icon.
            if (StringUtil.isNotEmpty(data.get(position).isjj) && data.get(position).isjj.equals("1")) {
                holder.khmc.setCompoundDrawables(DrawableUtils.getLYKDrawable(context, R.drawable.jiaji), null, null, null);
            } else {
                holder.khmc.setCompoundDrawables(null, null, null, null);
            }
            // The material field uses the spec of the first goods slot whose hwlx code is
            // non-empty, checking One and then Two. Otherwise it falls back to Three without
            // checking it.
            if (StringUtil.isNotEmpty(data.get(position).hwlxOne)) {
                ggxh(data.get(position).ggxhmOne, holder.cz);
            } else if (StringUtil.isNotEmpty(data.get(position).hwlxTwo)) {
                ggxh(data.get(position).ggxhmTwo, holder.cz);
            } else {
                ggxh(data.get(position).ggxhmThree, holder.cz);
            }
            // Cleared before adding because the holder is reused; without this, goods lines from
            // earlier rows would accumulate.
            holder.secLayout.removeAllViews();
            // Each filled goods slot appends one JHGLSecItem, so a card shows zero to three goods
            // lines.
            if (StringUtil.isNotEmpty(data.get(position).hwlxOne)) {
                addSec(holder.secLayout, data.get(position).hwlxmOne, data.get(position).ggxhmOne);
            }
            if (StringUtil.isNotEmpty(data.get(position).hwlxTwo)) {
                addSec(holder.secLayout, data.get(position).hwlxmTwo, data.get(position).ggxhmTwo);
            }
            if (StringUtil.isNotEmpty(data.get(position).hwlxmThree)) {
                addSec(holder.secLayout, data.get(position).hwlxmThree, data.get(position).ggxhmThree);
            }
            holder.gyfs.setContent(data.get(position).gyfsm);
            // When hwjs is empty the stock field shows a blue prompt inviting a tap instead of a
            // count.
            if (StringUtil.isNotEmpty(data.get(position).hwjs)) {
                holder.kcsl.setContent(data.get(position).hwjs, context.getResources().getColor(R.color.mine_item));
            } else {
                holder.kcsl.setContent("点击查看", context.getResources().getColor(R.color.blue_color));
            }
            //设置状态
            if (StringUtil.isNotEmpty(data.get(position).issh) && data.get(position).issh.equals("2")) {
                // Reached when issh equals "2": the row reads as completed, the stock field is
                // hidden and the finish button gets grey styling.
                holder.jhzt.setContent("已完成");
                holder.kcsl.setVisibility(View.GONE);
                holder.finish.setTextColor(context.getResources().getColor(R.color.bd_color));
                holder.finish.setBackground(context.getResources().getDrawable(R.drawable.gray_hollow));
            } else {
                //不是已完成，这就是非完工状态
                if (StringUtil.isEmpty(data.get(position).scjhdFlag)) {
                    // An empty scjhdFlag reads as not finished, "1" reads as in production, and
                    // any other value reads as awaiting production.
                    holder.jhzt.setContent("未完成");
                } else {
                    if (data.get(position).scjhdFlag.equals("1")) {
                        holder.jhzt.setContent("生产中");
                    } else {
                        holder.jhzt.setContent("待生产");
                    }
                }
                // Visibility and colours are set again in this branch because a recycled view may
                // still carry the completed styling.
                holder.kcsl.setVisibility(View.VISIBLE);
                holder.finish.setTextColor(context.getResources().getColor(R.color.blue_color));
                holder.finish.setBackground(context.getResources().getDrawable(R.drawable.blue_hollow));
            }
            // Progress is shown as completed/planned, with the remainder, jhzl and jhsl passed
            // alongside. For example, wcsl 3 and jhzl 10 give "3/10" with remainder 7.
            holder.sl.setContentJHGL(data.get(position).wcsl + "/" + data.get(position).jhzl,
                    ((data.get(position).jhzl - data.get(position).wcsl)), data.get(position).jhzl, data.get(position).jhsl);
            holder.time.setText(LTextUtils.getText(DateUtils.getYMD(data.get(position).ddrq)));
            // Opens JHGLContentActivity with this row's bean as the "bean" extra; the cast needs
            // DbjhBean to implement Serializable.
            holder.enterContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClick.isNoFast()) {
                        Intent intent = new Intent(context, JHGLContentActivity.class);
                        intent.putExtra("bean", (Serializable) data.get(position));
                        context.startActivity(intent);
                    }
                }
            });
            // Each view's data sits under a tag keyed by that view's own id, so myClick has to
            // read the key that matches the clicked view.
            holder.thd.setTag(R.id.jhgl_thd, position);
            holder.thd.setOnClickListener(myClick);
            holder.finish.setTag(R.id.jhgl_finish, data.get(position));
            holder.finish.setOnClickListener(myClick);
            holder.edit.setTag(R.id.jhgl_edit, data.get(position));
            holder.edit.setOnClickListener(myClick);
            holder.kcsl.setTag(R.id.jhgl_kcsl, data.get(position));
            holder.kcsl.setOnClickListener(myClick);
        }
        return convertView;
    }

    /**
     * Caches the detail layout's child views, so findViewById runs once per inflated view.
     */
    class ViewHolder {
        private View enterContent;
        private TextView khmc;
        private View thd;
        private ContentItem xh;
        private ContentItem cz;
        private ContentItem gyfs;
        private ContentItem kcsl;
        private ContentItem jhzt;
        private ContentItem sl;
        private LinearLayout secLayout;
        private TextView time;
        private TextView finish;
        private TextView edit;

        public ViewHolder(View convertView) {
            enterContent = convertView.findViewById(R.id.jhgl_content);
            khmc = convertView.findViewById(R.id.jhgl_khmc);
            thd=convertView.findViewById(R.id.jhgl_thd);
            xh = convertView.findViewById(R.id.jhgl_xh);
            cz = convertView.findViewById(R.id.jhgl_cz);
            gyfs = convertView.findViewById(R.id.jhgl_gyfs);
            kcsl = convertView.findViewById(R.id.jhgl_kcsl);
            jhzt = convertView.findViewById(R.id.jhgl_jhzt);
            sl = convertView.findViewById(R.id.jhgl_sl);
            secLayout = convertView.findViewById(R.id.jhgl_sec_layout);
            time = convertView.findViewById(R.id.jhgl_ding_time);
            finish = convertView.findViewById(R.id.jhgl_finish);
            edit = convertView.findViewById(R.id.jhgl_edit);
        }
    }

    /**
     * Shows the part after the space when the spec splits into exactly two space-separated parts,
     * and the whole text otherwise. "A B" shows "B", while "A B C" shows unchanged. ggxh must be
     * non-null since split is called on it.
     */
    private void ggxh(String ggxh, ContentItem cz) {
        String[] split = ggxh.split(" ");
        if (split.length == 2) {
            cz.setContent(split[1]);
        } else {
            cz.setContent(ggxh);
        }
    }

    /**
     * Builds one goods line from its name and spec and appends it to secLayout.
     */
    private void addSec(LinearLayout secLayout, String hwlx, String ggxh) {
        JHGLSecItem jhglSecItem = new JHGLSecItem(context);
        jhglSecItem.setContent(hwlx, ggxh);
        secLayout.addView(jhglSecItem);
    }


    /**
     * Returns "name (spec)" for the first goods slot with a non-empty hwlxm name, checking One,
     * then Two, and otherwise using Three. Name X with spec Y gives "X (Y)". This checks the name
     * fields rather than the hwlx codes used by the detail card.
     */
    public String getHwlx(DbjhBean dbjh) {
        String hwlx = "";
        if (StringUtil.isNotEmpty(dbjh.hwlxmOne)) {
            hwlx = dbjh.hwlxmOne + " (" + dbjh.ggxhmOne + ")";
        } else if (StringUtil.isNotEmpty(dbjh.hwlxmTwo)) {
            hwlx = dbjh.hwlxmTwo + " (" + dbjh.ggxhmTwo + ")";
        } else {
            hwlx = dbjh.hwlxmThree + " (" + dbjh.ggxhmThree + ")";
        }
        return hwlx;
    }

    /**
     * Stores the given list itself rather than a copy, then triggers a redraw of every visible
     * row.
     */
    public void replaceAll(ArrayList<DbjhBean> list) {
        data = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the summary card's views, so they are looked up once per inflated view.
     */
    class ViewHolderSec {
        private TextView khmc;
        private JhglCountNum htzs;
        private JhglCountNum wczs;
        private JhglCountNum syzs;
        private MyListView countList;
        private TextView fontF;
        private TextView fontS;
        private TextView fontT;

        public ViewHolderSec(View convertView) {
            khmc = convertView.findViewById(R.id.jhgl_khmc);
            htzs = convertView.findViewById(R.id.jhgl_ht_zs);
            wczs = convertView.findViewById(R.id.jhgl_wc_zs);
            syzs = convertView.findViewById(R.id.jhgl_sy_zs);
            countList = convertView.findViewById(R.id.count_list);
            fontF = convertView.findViewById(R.id.count_font_f);
            fontS = convertView.findViewById(R.id.count_font_s);
            fontT = convertView.findViewById(R.id.count_font_t);
        }
    }
}
