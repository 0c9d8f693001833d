/*
 * Binds pending-task records (DaiBanBean) into ListView rows built from the abeyance_item layout.
 * getView inflates a row only when no recycled view is given and keeps its child views in a
 * ViewHolder stored as the view's tag. It then fills the title, number, type label, applicant,
 * submitter and time, and parses the bean's comment into a status badge and an opinion line. The
 * row's action view opens the task form through TaskUtils.toTaskForm with mode "1". replaceAll
 * swaps the backing list and redraws.
 */
package com.example.ylInside.main.abeyance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.main.abeyance.bean.DaiBanBean;
import com.example.ylInside.main.abeyance.utils.TaskUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class AbeyanceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list. It may be null, which getCount reports as zero rows, and replaceAll replaces
     * it as a whole.
     */
    private ArrayList<DaiBanBean> data;

    public AbeyanceAdapter(Context context, ArrayList<DaiBanBean> data) {
        this.context = context;
        this.data = data;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.abeyance_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field below is set on each bind, because a recycled row still holds the previous
        // row's text and background.
        DaiBanBean bean = data.get(position);
        holder.title.setText(LTextUtils.getText(bean.title));
        holder.bh.setText("编号：" + bean.id);
        // Type and model name are joined inside 【】 by string concatenation, so type A and name B
        // give 【A-B】.
        holder.label.setText("【" + bean.modelTypem + "-" + bean.modelName + "】");
        holder.sqr.setText("申请人：" + bean.userName + "  " + bean.cjsj);
        holder.tjr.setContent(bean.assigneeName);
        holder.tjsj.setText(LTextUtils.getText(bean.endTime));
        // comment is expected as "[status]opinion". For "[通过]同意", split("]") gives ["[通过", "同意"],
        // so the status is "通过" and the opinion is "同意". Text with no "[" clears the status
        // and the opinion, as a new row shows them.
        if (StringUtil.isNotEmpty(bean.comment) && bean.comment.contains("[")) {
            String[] comment = bean.comment.split("]");
            if (comment.length != 0) {
                String str = comment[0].replace("[", "");
                holder.status.setText(str);
                // Only the exact status 通过 gets the dbjh_item_chan background; any other status
                // text, empty included, gets gray_label.
                if (StringUtil.isNotEmpty(str) && str.equals("通过")) {
                    holder.status.setBackground(context.getResources().getDrawable(R.drawable.dbjh_item_chan));
                } else {
                    holder.status.setBackground(context.getResources().getDrawable(R.drawable.gray_label));
                }
            }
            // A comment holding only a status, such as "[通过]", splits to one part because
            // String.split drops trailing empty strings, so the opinion falls to "无". Three or
            // more parts, as in "[a]b]c", also give "无".
            if (comment.length == 2) {
                holder.yijian.setText(comment[1]);
            } else {
                holder.yijian.setText("无");
            }
        } else {
            holder.status.setText("");
            holder.status.setBackground(null);
            holder.yijian.setText("");
        }
        // The listener is set again on every bind, so a recycled view never keeps the previous
        // position. It reads data at click time, so after replaceAll it opens whatever entry now
        // sits at that index.
        holder.banli.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                TaskUtils.toTaskForm(context, data.get(position), "1");
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views, so findViewById runs once per inflated row and not on every
     * bind.
     */
    class ViewHolder {
        private final MyTextView title;   // 标题
        private final com.dorverix.lyklibrary.view.ContentItem tjr;  //提交人
        private final View banli;
        private final TextView tjsj;
        private final TextView bh;
        private final TextView label;
        private final TextView sqr;
        private final TextView status;
        private final TextView yijian;

        public ViewHolder(View convertView) {
            this.title = convertView.findViewById(R.id.abeyance_item_title);
            this.bh = convertView.findViewById(R.id.abeyance_item_bh);
            this.label = convertView.findViewById(R.id.abeyance_item_label);
            this.sqr = convertView.findViewById(R.id.abeyance_item_sqr);
            this.status = convertView.findViewById(R.id.abeyance_item_status);
            this.tjsj = convertView.findViewById(R.id.abeyance_item_tjsj);
            this.yijian = convertView.findViewById(R.id.abeyance_item_yijian);
            this.tjr = (com.dorverix.lyklibrary.view.ContentItem) convertView.findViewById(R.id.abeyance_item_tjr);
            this.banli = convertView.findViewById(R.id.abeyance_item_banli);
        }
    }

    /**
     * 刷新数据
     *
     * @param beans
     */
    public void replaceAll(List<DaiBanBean> beans) {
        // Stores the given list itself, not a copy. The argument must be an ArrayList, or the cast
        // throws ClassCastException.
        this.data = (ArrayList<DaiBanBean>) beans;
        notifyDataSetChanged();
    }
}
