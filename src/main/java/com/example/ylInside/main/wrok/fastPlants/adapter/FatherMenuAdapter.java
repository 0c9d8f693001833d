/*
 * Two-level expandable adapter for one menu card. Groups are the given NodeBeans and children are
 * each group's children, drawn as check boxes that follow the node's isChoose flag. Drawing a
 * group writes the list's expanded state into isExpand, and FastMenuAdapter reads it to expand
 * groups again after it rebuilds this adapter. The adapter never changes isChoose itself: touches
 * on child rows go to the caller's listener, which gets the child NodeBean through the tag keyed
 * R.id.fast_menu_second_choose. Because getGroup and getChild return null, callers reach nodes
 * through the data list or the view tags.
 */
package com.example.ylInside.main.wrok.fastPlants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.view.treeView.NodeBean;

import java.util.ArrayList;

public class FatherMenuAdapter extends BaseExpandableListAdapter {
    private ArrayList<NodeBean> data;
    private Context context;
    private View.OnTouchListener touchListener;

    public FatherMenuAdapter(Context context, ArrayList<NodeBean> data, View.OnTouchListener touchListener) {
        this.data = data;
        this.context = context;
        this.touchListener = touchListener;
    }

    @Override
    public int getGroupCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with null children reports zero, so it shows with no rows and getChildView is
        // never asked to index into null.
        return data.get(groupPosition).children != null ? data.get(groupPosition).children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null, so anything that asks the list view for a group item gets null, not the
        // node.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions counted separately for groups and children, so the same child id
        // appears in every group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FirstViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fast_menu_first, parent, false);
            holder = new FirstViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FirstViewHolder) convertView.getTag();
        }
        // keep the expansion state on the node so it can be restored later
        data.get(groupPosition).isExpand = isExpanded;
        // The group is redrawn whenever it expands or collapses, so isExpand follows the last
        // state drawn. The arrow shows up when expanded and down when collapsed.
        if (isExpanded)
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_up));
        else holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_down));
        holder.content.setText(data.get(groupPosition).name);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SecondViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fast_menu_second, parent, false);
            holder = new SecondViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SecondViewHolder) convertView.getTag();
        }
        holder.content.setText(data.get(groupPosition).children.get(childPosition).name);
        // The checked state is set from the node on every bind, because a recycled check box would
        // otherwise keep the state of the row it showed before.
        holder.content.setChecked(data.get(groupPosition).children.get(childPosition).isChoose);
        // Chosen rows are drawn in blue and other rows in mine_item. The color is reset each time
        // for the same recycling reason.
        if (data.get(groupPosition).children.get(childPosition).isChoose) {
            holder.content.setTextColor(context.getResources().getColor(R.color.blue_color));
        } else {
            holder.content.setTextColor(context.getResources().getColor(R.color.mine_item));
        }
        // The touch listener gets the raw events. Since this adapter never toggles isChoose, the
        // caller must update the node, and the new state shows on the next redraw.
        holder.content.setOnTouchListener(touchListener);
        holder.content.setTag(R.id.fast_menu_second_choose, data.get(groupPosition).children.get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the ExpandableListView treat child rows as selectable.
        return true;
    }

    class FirstViewHolder {
        private TextView content;

        private ImageView image;

        public FirstViewHolder(View view) {
            content = view.findViewById(R.id.fast_menu_first_title);
            image = view.findViewById(R.id.fast_menu_first_image);
        }
    }

    class SecondViewHolder {
        /**
         * The same view id serves as this check box and as the tag key that getChildView uses to
         * store the child node.
         */
        private CheckBox content;

        public SecondViewHolder(View view) {
            content = view.findViewById(R.id.fast_menu_second_choose);
        }
    }
}
