/*
 * Builds a pull-to-refresh frame around a ListView that loads more rows when scrolled to the end.
 * Each constructor stores the context and runs init. init installs a StoreHouseHeader, creates the
 * list, wraps it in a LoadMoreListViewContainer with the default footer and auto loading, and adds
 * that container as the frame's content. Callers reach the list through the forwarding methods or
 * getListView, register a LoadMoreHandler, and report each page with loadMoreFinish or
 * loadMoreError.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorverix.lyklibrary.R;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

public class PTRListView extends PtrFrameLayout {

    private ListView listView;//列表视图
    private LoadMoreListViewContainer container;
    /**
     * Every constructor stores this before init runs, because setHeader and the color and divider
     * methods read resources through this field rather than getContext.
     */
    private Context context;

    public PTRListView(Context context) {
        super(context);
        this.context=context;
        init(context);
    }

    public PTRListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init(context);
    }

    public PTRListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        init(context);
    }

    /**
     * Order matters here: the header is set first, then the list is configured and put inside the
     * container, and only the container is added to this frame, so the frame's content is the
     * container, not the list.
     */
    private void init(Context context) {
        //设置刷新头布局
        setHeader();
        //new 一个列表视图
        listView = new ListView(context);
        //设置列表视图的高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(params);
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFastScrollEnabled(false);

        container = new LoadMoreListViewContainer(context);
        container.useDefaultFooter();
        // Sets the frame's minimum loading time to 500 ms, so a very fast refresh still keeps the
        // header up for that long.
        setLoadingMinTime(500);
        //开启自动加载更多
        container.setAutoLoadMore(true);
        //设置container的高度
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        //将列表视图添加到container中
        container.addView(listView);
        container.setVerticalScrollBarEnabled(false);
        //结束加载更多
        container.onFinish();

        //将container添加到布局
        addView(container);
    }

    private void setHeader() {
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
        header.setTextColor(context.getResources().getColor(R.color.color2799C9));
        header.initWithString("Loading");
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    /**
     * Forwards both flags unchanged to the container once a load-more request completes.
     */
    public void loadMoreFinish(boolean b, boolean b1) {
        if(container!=null){
            container.loadMoreFinish(b,b1);
        }
    }

    /**
     * Both error overloads report the same fixed code, one with the caller's message and one with
     * null.
     */
    public void loadMoreError(String msg) {
        if(container!=null){
            container.loadMoreError(1,msg);
        }
    }
    /**
     * Unlike the null-checked forwarders, this relies on init having created the list.
     */
    public void setSelection(int position){
        listView.setSelection(position);
    }
    public void loadMoreError() {
        if(container!=null){
            container.loadMoreError(1,null);
        }
    }

    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        if (container != null) {
            container.setLoadMoreHandler(loadMoreHandler);
        }
    }




    public ListView getListView() {
        return listView;
    }

    //以下方法提供外部调用
    public void setAdapter(ListAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (listView != null) {
            listView.setOnItemClickListener(onItemClickListener);
        }
    }

    /**
     * Takes the height in dp, not pixels: dp2px converts it, so 1 dp on a density-3 screen becomes
     * a 3 px divider.
     */
    public void setDividerHeight(int height) {
        Log.e("flag", "setDividerHeight: " + (listView!=null)+height );
        if(listView!=null){
            listView.setDividerHeight(dp2px(height,context));
        }

    }
    /**
     * Scales dp by the display density and truncates toward zero, so 3 dp at density 1.5 gives 4.5
     * and returns 4.
     */
    public int dp2px(int dp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    //设置分割线可drawable
    public void setDivider(int drawable){
        if(listView!=null){
            listView.setDivider(getContext().getResources().getDrawable(drawable));
        }

    }


    /**
     * Expects a color resource id, which is resolved before wrapping it in a ColorDrawable; a raw
     * ARGB value would be looked up as a resource id.
     */
    public void setDividerColor(int color){
        if(listView!=null){
            listView.setDivider(new ColorDrawable(context.getResources().getColor(color)));
        }

    }

    public void addHeaderView(View headerView) {
        if (listView != null) {
            listView.addHeaderView(headerView);
        }
    }

    public void addHeaderView(View headerView, boolean selectable) {
        if (listView != null) {
            listView.addHeaderView(headerView, null, selectable);
        }
    }

    public void addFooterView(View v) {
        if (listView != null) {
            listView.addFooterView(v);
        }
    }

    public int getHeaderViewsCount() {
        if (listView != null) {
            return listView.getHeaderViewsCount();
        } else {
            return 0;
        }
    }

    public void setEmptyView(View emptyView) {
        if (listView != null) {
            listView.setEmptyView(emptyView);
        }
    }
    public void setDivider() {
        if (listView != null) {
        }
    }

    public void goTop() {
        listView.smoothScrollToPositionFromTop(0, 0);
    }

    /**
     * Sets the given button's click listener to a smooth scroll back to the first row, replacing
     * any listener the button already had.
     */
    public void goTop(Button btnGoTopId) {

        btnGoTopId.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listView.smoothScrollToPositionFromTop(0, 0);
            }
        });
    }
}
