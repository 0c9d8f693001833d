/*
 * Binds plan entries into the same jhgl_item detail card that JHGLAdapter uses, with a single
 * layout and a simpler status. Each row shows customer, spec, goods lines, supply method, stock
 * and progress. The finish and edit buttons are hidden, leaving thd and kcsl to report to the
 * shared myClick listener and the card body to open JHGLContentActivity. replaceAll swaps the
 * backing list and redraws.
 */
package com.example.ylInside.produce.jihuaguanli.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.produce.bean.DbjhBean;
import com.example.ylInside.produce.jihuaguanli.JHGLContentActivity;
import com.example.ylInside.utils.date.DateUtils;
import com.example.ylInside.view.jhgl.JHGLSecItem;
import com.dorverix.lyklibrary.util.DrawableUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.io.Serializable;
import java.util.ArrayList;

public class JHGLSecAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<DbjhBean> data;
    /**
     * Shared by thd, which carries the row position, and kcsl, which carries the bean, each under
     * a tag keyed by its own id.
     */
    private View.OnClickListener myClick;
    public JHGLSecAdapter(Context context, ArrayList<DbjhBean> data, View.OnClickListener myClick) {
        this.context = context;
        this.data = data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jhgl_item, parent, false);
            holder = new ViewHolder(convertView);
            // The holder is stored under jhgl_list_tag and read back with that same key.
            convertView.setTag(R.id.jhgl_list_tag, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.jhgl_list_tag);
        }
        holder.khmc.setText(LTextUtils.getText(data.get(position).khmcName));
        holder.xh.setContent(data.get(position).scxh);
        // When isjj equals "1" the jiaji icon shows left of the name; otherwise it is cleared so a
        // recycled row drops the previous icon.
        if (StringUtil.isNotEmpty(data.get(position).isjj) && data.get(position).isjj.equals("1")) {
            holder.khmc.setCompoundDrawables(DrawableUtils.getLYKDrawable(context, R.drawable.jiaji), null, null, null);
        } else {
            holder.khmc.setCompoundDrawables(null, null, null, null);
        }

        // The material field takes the spec of the first goods slot with a non-empty hwlx code,
        // checking One, then Two, else Three.
        if (StringUtil.isNotEmpty(data.get(position).hwlxOne)) {
            ggxh(data.get(position).ggxhmOne, holder.cz);
        } else if (StringUtil.isNotEmpty(data.get(position).hwlxTwo)) {
            ggxh(data.get(position).ggxhmTwo, holder.cz);
        } else {
            ggxh(data.get(position).ggxhmThree, holder.cz);
        }
        // Cleared before adding because the holder is reused; each filled slot then appends one
        // goods line, up to three.
        holder.secLayout.removeAllViews();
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
            // issh equal to "2" reads as completed and hides the stock field. Any other value,
            // including empty, reads as not finished, without the production states JHGLAdapter
            // derives from scjhdFlag.
            holder.jhzt.setContent("已完成");
            holder.kcsl.setVisibility(View.GONE);
        } else {
            holder.jhzt.setContent("未完成");
            holder.kcsl.setVisibility(View.VISIBLE);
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
        // thd carries the position, while kcsl below carries the bean, so myClick tells them apart
        // by their id keys.
        holder.thd.setTag(R.id.jhgl_thd,position);
        holder.thd.setOnClickListener(myClick);
        // Hidden on every bind, so finish and edit stay out of this list and are given no tag or
        // listener.
        holder.finish.setVisibility(View.GONE);
        holder.edit.setVisibility(View.GONE);
        holder.kcsl.setTag(R.id.jhgl_kcsl, data.get(position));
        holder.kcsl.setOnClickListener(myClick);
        return convertView;
    }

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
     * else the whole text. "A B" shows "B". ggxh must be non-null.
     */
    private void ggxh(String ggxh, ContentItem cz) {
        String[] split = ggxh.split(" ");
        if (split.length == 2) {
            cz.setContent(split[1]);
        } else {
            cz.setContent(ggxh);
        }
    }
    private void addSec(LinearLayout secLayout, String hwlx, String ggxh) {
        JHGLSecItem jhglSecItem = new JHGLSecItem(context);
        jhglSecItem.setContent(hwlx, ggxh);
        secLayout.addView(jhglSecItem);
    }

    /**
     * Stores the given list itself rather than a copy, then triggers a redraw.
     */
    public void replaceAll(ArrayList<DbjhBean> list) {
        data = list;
        notifyDataSetChanged();
    }
}
