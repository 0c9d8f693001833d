/*
 * Renders one row per ErCiLaoBaoBean: a name, a status label and a nested list built by a fresh
 * LingLiaoDanMingXiSecAdapter over the bean's dataList. The NoFastClickListener given to the
 * constructor is passed down to every nested adapter, so clicks on all inner rows reach that one
 * listener. replaceAll swaps the backing list and refreshes the rows.
 */
package com.example.ylInside.main.mine.laobaolingqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.main.mine.ercilaobao.bean.ErCiLaoBaoBean;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.MyListView;
import com.dorverix.lyklibrary.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class LingLiaoDanMingXiAdapter extends BaseAdapter
{
    private Context                           context;
    private ArrayList<ErCiLaoBaoBean>         data;
    private NoFastClickListener clickListener;

    public LingLiaoDanMingXiAdapter(Context context, ArrayList<ErCiLaoBaoBean> datas, NoFastClickListener clickListener) {
        this.context = context;
        this.data = datas;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount()
    {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lingliaodanmingxi_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ErCiLaoBaoBean bean = data.get(position);
        holder.name.setText(LTextUtils.getText(bean.name));
        // The label appears only for staffState "2" (shown as 已离职) or "3" (shown as 黑名单); any
        // other or empty value takes the else branch and hides it.
        if(!StringUtil.isEmpty(bean.staffState) && (bean.staffState.equals("2") || bean.staffState.equals("3"))){
            holder.status.setText(bean.staffState.equals("2") ? "已离职" : "黑名单");
            holder.status.setVisibility(View.VISIBLE);
        }else{
            // The text is cleared and the label hidden explicitly, because a recycled row may
            // still show the label set for an earlier bean.
            holder.status.setText("");
            holder.status.setVisibility(View.GONE);
        }
        // A new inner adapter is built on every bind, so the nested list shows this bean's
        // dataList even when the row view is recycled.
        holder.listView.setAdapter(new LingLiaoDanMingXiSecAdapter(context,bean.dataList,clickListener));
        return convertView;
    }

    class ViewHolder
    {
        private final MyTextView name;
        private final TextView status;
        private final MyListView listView;

        public ViewHolder(View convertView) {
            name = convertView.findViewById(R.id.lldmx_name);
            status = convertView.findViewById(R.id.lldmx_status);
            listView = convertView.findViewById(R.id.lldmx_list);
        }
    }

    /**
     * This keeps the given list itself and does not copy it. The raw cast needs the argument to be
     * an ArrayList at runtime, or a ClassCastException is thrown here.
     */
    public void replaceAll(List<ErCiLaoBaoBean> list) {
        data =(ArrayList) list;
        notifyDataSetChanged();
    }
}
