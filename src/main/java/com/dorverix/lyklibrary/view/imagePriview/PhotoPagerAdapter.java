/*
 * Feeds a ViewPager one zoomable PhotoView per image path, each loaded by Glide from the image
 * server prefix plus the path. The created view is both the page and its key. isViewFromObject
 * checks it by identity, and destroyItem removes it.
 */
package com.dorverix.lyklibrary.view.imagePriview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.uk.co.senab.photoview.PhotoView;

import java.util.List;

/**
 * 图片列表的翻页适配器，url为图片服务器上的相对路径
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> urls;

    public PhotoPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks instantiateItem for one.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(context);
        Glide.with(context).load(Const.getImageFontIp() + urls.get(position)).into(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
