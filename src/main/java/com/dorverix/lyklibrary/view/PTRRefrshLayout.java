/*
 * Sets up a pull-to-refresh frame whose only customization is its header. Each constructor stores
 * the context and calls init, which installs a StoreHouseHeader and leaves the content child to
 * the caller.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dorverix.lyklibrary.R;

import in.srain.cube.util.LocalDisplay;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

public class PTRRefrshLayout extends PtrFrameLayout {

    private Context context;

    public PTRRefrshLayout(Context context) {
        super(context);
        this.context=context;
        init(context);
    }

    public PTRRefrshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init(context);
    }

    public PTRRefrshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        init(context);
    }

    private void init(Context context) {
        //设置刷新头布局
        setHeader();
    }

    /**
     * Same header setup as the list variant: 15 dp top padding, a color resource, the text
     * Loading, and registration as a UI handler so it receives the pull events.
     */
    private void setHeader() {
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setPadding(0, LocalDisplay.dp2px(15), 0, 0);
        header.setTextColor(context.getResources().getColor(R.color.color2799C9));
        header.initWithString("Loading");
        setHeaderView(header);
        addPtrUIHandler(header);
    }
}
