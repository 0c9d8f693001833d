/*
 * Lists the LaoBaoBean items nested under one ErCiLaoBaoBean row, showing name, size and needed
 * count, plus an action button. Each button carries its bean as a tag under the key
 * R.id.lld_sec_button and shares the caller's NoFastClickListener. The listener finds out which
 * item was tapped by reading that tag.
 */
package com.example.ylInside.main.mine.laobaolingqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.main.mine.ercilaobao.bean.LaoBaoBean;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;

public class LingLiaoDanMingXiSecAdapter extends BaseAdapter
{
    private Context                           context;
    private ArrayList<LaoBaoBean>         data;
    /**
     * This is the same listener instance the outer adapter holds, and it is set on each button,
     * not on the rows.
     */
    private NoFastClickListener clickListener;

    public LingLiaoDanMingXiSecAdapter(Context context, ArrayList<LaoBaoBean> datas, NoFastClickListener clickListener) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.lingliaodanmingxi_sec_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LaoBaoBean bean = data.get(position);
        holder.lbmc.setContent(bean.lpName);
        holder.lbcm.setContent(bean.sizeName);
        holder.sysl.setContent(bean.needNum);
        // The button label depends on llType. "0" gives 操作, while any other or empty value gives
        // 修改尺码. The tagged bean is how the listener can tell the two cases apart.
        if(StringUtil.isNotEmpty(bean.llType) && bean.llType.equals("0")){
            holder.button.setText("操作");
        }else{
            holder.button.setText("修改尺码");
        }
        // The tag is keyed by the button's own id and is set again on every bind, so a recycled
        // button points at the current bean and not at the one it showed before.
        holder.button.setTag(R.id.lld_sec_button,data.get(position));
        holder.button.setOnClickListener(clickListener);
        return convertView;
    }

    class ViewHolder
    {
        private final ContentItem lbmc,lbcm,sysl;
        private final TextView button;

        public ViewHolder(View convertView) {
            lbmc = convertView.findViewById(R.id.lld_sec_lbmc);
            lbcm = convertView.findViewById(R.id.lld_sec_lbcm);
            sysl = convertView.findViewById(R.id.lld_sec_sysl);
            button = convertView.findViewById(R.id.lld_sec_button);
        }
    }
}
