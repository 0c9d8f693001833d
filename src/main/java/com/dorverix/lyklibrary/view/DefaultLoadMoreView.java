/*
 * Footer for the cube-views load-more container. It implements LoadMoreUIHandler, and the
 * container calls its methods to switch between the loading, finished, waiting and error states.
 * init builds, in code, a centred horizontal row of a ProgressWheel and a text. Each callback then
 * changes the footer's visibility, the wheel's visibility and the text. The wheel is put into
 * spinning mode by reflection on its declared fields.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorverix.lyklibrary.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

import java.lang.reflect.Field;

/**
 * 加载更多View
 */

public class DefaultLoadMoreView extends RelativeLayout implements LoadMoreUIHandler {

    private ProgressWheel progress;
    private TextView textView;

    public DefaultLoadMoreView(Context context) {
        super(context);
        init(context);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        progress = new ProgressWheel(context);
        progress.setBarColor(context.getResources().getColor(R.color.color2799C9));   //progress的颜色
        progress.setBarWidth(dp2px(2, context));   //progress的宽度  dp
        // The wheel is a 30 dp square.
        progress.setLayoutParams(new RelativeLayout.LayoutParams(dp2px(30, context), dp2px(30, context)));
        // Switches the wheel into continuous spinning before it is shown.
        setProgressIndeterminate(progress, true);
        textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.color2799C9));
        textView.setText("正在载入...");
        // The text is 18 sp, in the same colour as the wheel.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp2px(15, context), 0, 0, 0);   //文字左边距15dp
        textView.setLayoutParams(layoutParams);

        linearLayout.addView(progress);
        linearLayout.addView(textView);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // These margins are raw pixels, not dp.
        params.setMargins(0, 20, 0, 20);
        addView(linearLayout, params);
        int bg = getResources().getColor(android.R.color.transparent);   //背景透明
        setBackgroundColor(bg);
    }

    public int dp2px(int dpValue, Context context) {
        // Scales by the display density and truncates through the int cast, e.g. 2 dp at density
        // 2.75 is 5.5, which becomes 5 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 通过反射设置ProgressWheel的isSpinning和circleRadius
     *
     * @param progressWheel
     * @param isSpinning
     */
    private void setProgressIndeterminate(ProgressWheel progressWheel, boolean isSpinning) {
        //反射
        Class aClass = progressWheel.getClass();
        Field isSpinningField = null;
        Field circleRadiusField = null;
        try {
            // getDeclaredField searches only the runtime class itself, so these names must match
            // fields declared on that exact ProgressWheel class.
            isSpinningField = aClass.getDeclaredField("isSpinning");
            circleRadiusField = aClass.getDeclaredField("circleRadius");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        isSpinningField.setAccessible(true);
        circleRadiusField.setAccessible(true);

        try {
            isSpinningField.set(progressWheel, isSpinning);
            // Writes 80 straight into the field, bypassing any setter.
            circleRadiusField.set(progressWheel, 80);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        // The wheel is shown again, since the finished states hide it.
        setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
        textView.setText(R.string.cube_views_load_more_loading);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        if (!hasMore) {           //加载数据结束时，在footview中的提示文本
            setVisibility(View.VISIBLE);
            if (empty) {
                progress.setVisibility(View.GONE);
                textView.setText(R.string.cube_views_load_more_loaded_empty);
            } else {

                // The text is set to the no-more string and then cleared, so the footer stays
                // visible but blank.
                progress.setVisibility(View.GONE);
                textView.setText(R.string.cube_views_load_more_loaded_no_more);
                textView.setText("");
            }
        } else {
            // INVISIBLE keeps the footer's space while more pages remain.
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        // The wheel's visibility is left as the last state set it.
        textView.setText(R.string.cube_views_load_more_click_to_load_more);   //点击加载更多
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {  //加载出错时显示错误信息
        // Only the text changes; the visibility and the wheel stay as the last callback left them,
        // e.g. still spinning after onLoading.
        textView.setText(R.string.cube_views_load_more_error);
    }

}
