/*
 * Binds a list of LaoBaoBean rows to a ListView, showing each row's lpName and sizeName in two
 * ContentItem views. getView reuses rows through a ViewHolder kept in the view tag. replaceAll
 * swaps the backing list and asks the list to redraw.
 */
package com.example.ylInside.main.mine.ercilaobao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ylInside.R;
import com.example.ylInside.main.mine.ercilaobao.bean.LaoBaoBean;
import com.dorverix.lyklibrary.view.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class ErCiLaoBaoAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<LaoBaoBean> data;

    public ErCiLaoBaoAdapter(Context context, ArrayList<LaoBaoBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getItem and getView are never asked for a position.
        return data!=null?data.size():0;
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
        ViewHolder holder;
        if(convertView==null){
            // Inflating with attachToRoot false leaves adding the row to the ListView itself,
            // while still using the parent's layout params.
            convertView= LayoutInflater.from(context).inflate(R.layout.ercilaobao_item,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        LaoBaoBean bean=data.get(position);
        holder.name.setContent(bean.lpName);
        holder.size.setContent(bean.sizeName);
        return convertView;
    }

    public void replaceAll(List<LaoBaoBean> list){
        // The given list is kept by reference and must be an ArrayList, since the cast requires
        // it.
        data= (ArrayList<LaoBaoBean>) list;
        notifyDataSetChanged();
    }

    /**
     * Caches the two row views so recycled rows skip findViewById.
     */
    class ViewHolder{
        private ContentItem name;
        private ContentItem size;

        public ViewHolder(View view) {
            name=view.findViewById(R.id.eclb_item_name);
            size=view.findViewById(R.id.eclb_item_size);
        }
    }

}
