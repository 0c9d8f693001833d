package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

/**
 * 无数据提示(base_nodata_layout)：盖在页面的列表上，而不是整个页面，页面自己的表头、标签、搜索、合计和按钮
 * 仍然可见可点；页面没有可见的列表时盖在页面最下面的控件之下，下面放不下时照旧盖满内容区。
 * <p>
 * Each time the base layout (its parent) is laid out, this view takes the frame of the largest
 * visible list (a PTRListView as a whole) among its siblings' views, at least MIN_DP high; with no
 * list in sight, the space below the lowest visible view.
 */
public class NoDataLayout extends RelativeLayout implements View.OnLayoutChangeListener {
    private static final int MIN_DP = 120;
    private final Rect area = new Rect();

    public NoDataLayout(Context context) {
        super(context);
    }

    public NoDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens to the parent, because the lists it covers are laid out by the parent. The
        // listener is removed again on detach.
        if (getParent() instanceof View) {
            ((View) getParent()).addOnLayoutChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (getParent() instanceof View) {
            ((View) getParent()).removeOnLayoutChangeListener(this);
        }
        super.onDetachedFromWindow();
    }

    /** The parent has laid out the page: move over its list. */
    @Override
    public void onLayoutChange(View parent, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        // If no frame is found, the view keeps the frame its normal layout gave it.
        if (getVisibility() != VISIBLE || !listArea((ViewGroup) parent)) {
            return;
        }
        // Measures and lays out only when the frame actually changes, which avoids a measure pass
        // on every parent layout.
        if (area.left != getLeft() || area.top != getTop() || area.right != getRight() || area.bottom != getBottom()) {
            measure(MeasureSpec.makeMeasureSpec(area.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(area.height(), MeasureSpec.EXACTLY));
            layout(area.left, area.top, area.right, area.bottom);
        }
    }

    /** Sets area to the largest visible list under the parent, in the parent's coordinates. */
    private boolean listArea(ViewGroup parent) {
        // A list that reaches outside the parent is clipped to this rectangle.
        Rect bounds = new Rect(0, 0, parent.getWidth(), parent.getHeight());
        Rect best = null;
        Rect at = new Rect();
        int top = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != this) {
                best = largest(child, parent, bounds, at, best);
                top = Math.max(top, lowest(child, parent, at));
            }
        }
        // Converts dp to pixels. For example, 120 dp at density 3 is 360 px.
        int min = (int) (MIN_DP * getResources().getDisplayMetrics().density);
        if (best == null) {
            // no list in sight (a lookup that found nothing): stand below the page's lowest control
            if (top == 0 || bounds.bottom - top < min) {
                return false;
            }
            best = new Rect(bounds.left, top, bounds.right, bounds.bottom);
        }
        // Stretches a short list down to min, but never past the parent. For example, top 900 with
        // min 360 in a parent 1100 high gives bottom 1100.
        if (best.height() < min) {
            best.bottom = Math.min(bounds.bottom, best.top + min);
        }
        area.set(best);
        return true;
    }

    private static Rect largest(View v, ViewGroup parent, Rect bounds, Rect at, Rect best) {
        if (v.getVisibility() != VISIBLE) {
            return best;
        }
        // Lists are taken whole and never searched inside, so their rows do not compete.
        if (v instanceof AbsListView || v instanceof PTRListView) {
            // A list of zero height still qualifies, scored as height 1. On equal area the earlier
            // list wins, because the comparison is strict.
            if (place(v, parent, at) && at.width() > 0 && at.left < bounds.right && at.right > bounds.left
                    && at.top < bounds.bottom && at.bottom >= bounds.top
                    && (best == null || at.width() * Math.max(at.height(), 1) > best.width() * Math.max(best.height(), 1))) {
                best = new Rect(Math.max(at.left, bounds.left), Math.max(at.top, bounds.top),
                        Math.min(at.right, bounds.right), Math.min(at.bottom, bounds.bottom));
            }
            return best;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                best = largest(((ViewGroup) v).getChildAt(i), parent, bounds, at, best);
            }
        }
        return best;
    }

    /** The lowest bottom of the visible views (not groups) under v, in the parent's coordinates. */
    private static int lowest(View v, ViewGroup parent, Rect at) {
        if (v.getVisibility() != VISIBLE) {
            return 0;
        }
        if (!(v instanceof ViewGroup)) {
            // Only leaf views with a height count, so empty containers do not push the bottom
            // down.
            return place(v, parent, at) && at.height() > 0 ? at.bottom : 0;
        }
        int bottom = 0;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            bottom = Math.max(bottom, lowest(((ViewGroup) v).getChildAt(i), parent, at));
        }
        return bottom;
    }

    /** The frame of v in the parent's coordinates. */
    private static boolean place(View v, View parent, Rect out) {
        int x = 0;
        int y = 0;
        View at = v;
        // Subtracts the scroll of each ancestor between v and parent, but not the parent's own, so
        // the result matches the coordinates of the parent's children. Returns false when v is not
        // under parent.
        while (at != parent) {
            if (!(at.getParent() instanceof View)) {
                return false;
            }
            x += at.getLeft();
            y += at.getTop();
            at = (View) at.getParent();
            if (at != parent) {
                x -= at.getScrollX();
                y -= at.getScrollY();
            }
        }
        out.set(x, y, x + v.getWidth(), y + v.getHeight());
        return true;
    }
}
