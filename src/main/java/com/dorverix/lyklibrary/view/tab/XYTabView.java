/*
 * A single tab cell: a centred icon above a label, with a number badge layered on top. setData
 * takes an XYTab and must come before any state change, because toggle reads its resource ids.
 * toggle draws the state held in isSelect and then flips the flag. setSelect and setNormal set the
 * flag first, so after either call isSelect holds the opposite of what is drawn.
 */
package com.dorverix.lyklibrary.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.badgeview.BadgeView;

public class XYTabView extends RelativeLayout {

    private LinearLayout linearLayout;
    private ImageView imageView;
    private TextView textView;
    private BadgeView badgeView;
    private Context context;
    private XYTab xyTab;
    /**
     * The state toggle will draw next; because toggle inverts it after drawing, false here means
     * the tab is currently drawn as selected.
     */
    private boolean isSelect = false;

    public XYTabView(Context context) {
        super(context);
        init(context);
    }

    public XYTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the children in code: a vertical LinearLayout with the image above the text, centred
     * in this view, plus a separate wrapper that holds the badge.
     */
    private void init(Context context) {
        this.context = context;
        imageView = new ImageView(context);
        textView = new TextView(context);
        badgeView = new BadgeView(context);
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        linearLayout.addView(imageView, params);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Margins here are raw pixels, giving 10px between the icon and the label.
        params2.setMargins(0, 10, 0, 0);
        linearLayout.addView(textView, params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(linearLayout, params3);


        // The badge wrapper is added after the icon column, so it draws on top of it.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        badgeView.setTextSize(10);
        badgeView.setTextColor(context.getResources().getColor(R.color.white));
        badgeView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The badge sits 22dp from the left of its horizontally centred wrapper and 10px from its
        // top, and measures 52 by 52 pixels rather than dp.
        params5.setMargins(StringUtil.dp2px(context, 22), 10, 0, 0);
        params5.width = 52;
        params5.height = 52;
        relativeLayout.addView(badgeView, params5);
        addView(relativeLayout, params4);
    }

    private void setText(String str) {
        if (StringUtil.isEmpty(str)) {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            textView.setVisibility(INVISIBLE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(str);
        }
    }

    public void setData(XYTab xyTab) {
        this.xyTab = xyTab;
        setText(xyTab.title);
        // On a fresh view isSelect is false, so this toggle draws the normal state and leaves the
        // flag true.
        toggle();
        setBadge(xyTab.number);//默认不显示角标
    }

    public void setSize(int size) {
        textView.setTextSize(size);
    }

    public void setBadgeSize(int size) {
        badgeView.setTextSize(size, 1);
    }


    public void setBadge(int number) {
        // 0 hides the badge; any other value, negative ones included, is shown as its decimal
        // string.
        if (number == 0) {//0，不显示
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(String.valueOf(number));
        }
    }

    public void showBadge() {
        // Shows the badge with whatever text it last had, without changing the number.
        badgeView.setVisibility(View.VISIBLE);
    }

    public void hideBadge() {
        badgeView.setVisibility(View.GONE);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                XYTabView.this.toggle();
                l.onClick(v);
            }
        });

    }

    /**
     * Setting the flag to true before toggle makes toggle draw the selected image and colour, and
     * the flag ends up false.
     */
    public void setSelect() {
        isSelect = true;
        toggle();
    }

    public void setNormal() {
        isSelect = false;
        toggle();
    }

    /**
     * Draws the state named by isSelect, then inverts the flag, so two calls in a row return to
     * the first look. A colour is looked up only when the tab's colour id is non-zero, so 0 keeps
     * the previous label colour.
     */
    public void toggle() {
        if (isSelect) {
            isSelect = false;
            imageView.setImageResource(xyTab.select_iv);
            if (xyTab.select_tv != 0) {
                int color = context.getResources().getColor(xyTab.select_tv);
                textView.setTextColor(color);
            }
        } else {
            isSelect = true;
            imageView.setImageResource(xyTab.normal_iv);
            if (xyTab.normal_tv != 0) {
                int color = context.getResources().getColor(xyTab.normal_tv);
                textView.setTextColor(color);
            }
        }
    }
}
