/*
 * Shows attachment thumbnails, where an entry whose type is "add" serves as an add tile and every
 * other entry loads its image from path. Real entries show a delete icon that carries the bean as
 * a tag under photo_del and hands its clicks to the caller's listener. Tapping the add tile starts
 * a file chooser if slots remain under maxCount, or shows a toast when full. Tapping a real image
 * opens a viewer with every non-add path in list order.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangtongzhidan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.ylInside.R;
import com.example.ylInside.bean.FuJianBean;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表内容
 */
public class FuJianAdapter extends BaseAdapter {
    private Context context;
    private NoFastClickListener clickListener;
    private ArrayList<FuJianBean> data;
    /**
     * The cap on real images; the add tile is not counted against it.
     */
    private int maxCount;

    public FuJianAdapter(Context context, int maxCount, ArrayList<FuJianBean> data, NoFastClickListener clickListener) {
        this.context = context;
        this.maxCount = maxCount;
        this.data = data;
        this.clickListener = clickListener;
    }


    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fujian_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FuJianBean bean = data.get(i);
        // type must not be null, since equals is called on it here and in the click handler.
        if (bean.type.equals("add")) {
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.add_image));
            holder.del.setVisibility(View.GONE);
        } else {
            FileUtils.loadImage(context, bean.path, holder.image);
            holder.del.setVisibility(View.VISIBLE);
        }
        holder.image.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (bean.type.equals("add")) {
                    // The add tile is itself in data, so one is added back: with maxCount 9 and
                    // four images plus the tile (size 5), count is 9 - 5 + 1 = 5. This assumes
                    // exactly one add tile.
                    int count = maxCount - data.size() + 1;
                    // When the list is already full, count is 0 or less and only the toast is
                    // shown.
                    if (count > 0) {
                        FileUtils.chooseFiles(context, 1, count);
                    } else {
                        ToastUtil.s(context, "最多上传" + maxCount + "张！");
                    }
                } else {
                    // Paths are collected in list order, with the add tile skipped, so the
                    // viewer's list matches the thumbnails; the tapped path is passed alongside.
                    ArrayList<String> images = new ArrayList();
                    for (FuJianBean fuJianBean : data) {
                        if (!((FuJianBean) fuJianBean).type.equals("add")) {
                            images.add(((FuJianBean) fuJianBean).path);
                        }
                    }

                    PhotoViewListActivity.openUrlList(context, images, bean.path, "图片查看");
                }
            }
        });
        // The caller's listener gets the bean back with getTag(R.id.photo_del); the add tile's
        // delete icon is hidden, so only real entries can send this click.
        holder.del.setTag(R.id.photo_del, data.get(i));
        holder.del.setOnClickListener(clickListener);
        return convertView;
    }

    class ViewHolder {
        private final ImageView image;
        private final ImageView del;


        public ViewHolder(View view) {
            image = view.findViewById(R.id.photo_image);
            del = view.findViewById(R.id.photo_del);
        }
    }

    public void replaceAll(List<FuJianBean> list) {
        // The list is cast, so it must be an ArrayList; it is kept by reference, and the add-tile
        // count in the click handler reads this same list.
        data = (ArrayList<FuJianBean>) list;
        notifyDataSetChanged();
    }
}
