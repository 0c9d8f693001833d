/*
 * Header view with a spinning icon and a countdown text that calls a bound DoRefresh callback
 * every 20 seconds. startRefresh binds the callback and starts the timer and the animation. The
 * inner timer updates the text each second. When it ends, it restarts itself and then calls the
 * callback, so refreshes repeat until cancelRefresh stops the timer and the animation. Only the
 * constructor taking an AttributeSet inflates the layout and creates the timer.
 */
package com.dorverix.lyklibrary.util.refreshHead;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorverix.lyklibrary.R;

public class RefreshHead extends LinearLayout {

    private DoRefresh refresh;
    private Animation animation;
    private ImageView autoImage;
    private TextView autoRefresh;

    private MyCount mc;  //用于自动刷新的过程

    /**
     * This constructor inflates nothing and creates no timer, so the views, animation and mc stay
     * null.
     */
    public RefreshHead(Context context) {
        super(context);
    }

    public RefreshHead(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.refresh_head, this);
        autoImage = findViewById(R.id.autoImage);
        autoRefresh = findViewById(R.id.autoRefresh);

        animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_forever);
        autoImage.setAnimation(animation);   //开启动画

        mc = new MyCount(20000, 1000);   //20秒倒计时，每1秒一次
    }

    public void startRefresh(DoRefresh refresh) {   //开始刷新动画  方法
        mc.start();   //刷新时间倒计时一并开启

        // Once a callback is bound, later arguments are ignored; a null argument leaves the field
        // unbound, so a later call can still bind one.
        if (this.refresh == null) {
            this.refresh = refresh;   //绑定刷新事件
        }

        if (animation != null) {
            // The animation is started and attached to the image again, because cancelRefresh
            // cancels it.
            animation.start();
            autoImage.setAnimation(animation);
        }
    }

    public void cancelRefresh() {  //停止动画
        mc.cancel();   //同上

        if (animation != null) {
            animation.cancel();
        }
    }

    class MyCount extends CountDownTimer {  //  20秒倒计时，每个1秒判断一次

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {   // 20秒时间到了
            // Restarting before the callback keeps the cycle going: each 20-second run ends in one
            // doRefresh and then a new run begins; refresh must already be bound by startRefresh.
            mc.start();
            refresh.doRefresh();
        }

        @Override
        public void onTick(long millisUntilFinished) {  //每秒执行一次
            // Integer division drops the fraction, e.g. 14600 ms left shows 14.
            autoRefresh.setText("自动刷新倒计时" + (millisUntilFinished / 1000) + "秒...");
        }
    }
}
