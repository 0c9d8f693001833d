// Stand-in for cube-sdk's loadmore, written from its callers (PTRListView): a frame around a
// ListView that asks its handler for the next page when a scroll comes to rest at the list's end
// (or the footer is tapped), and shows the state in a footer.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {
    private ListView listView;
    private View footer;
    private LoadMoreUIHandler uiHandler;
    private LoadMoreHandler handler;
    private boolean autoLoadMore = true;
    private boolean loading;
    private boolean hasMore = true;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A plain text footer. */
    public void useDefaultFooter() {
        final TextView text = new TextView(getContext());
        text.setPadding(0, 24, 0, 24);
        text.setGravity(android.view.Gravity.CENTER);
        footer = text;
        uiHandler = new LoadMoreUIHandler() {
            public void onLoading(LoadMoreContainer c) {
                text.setText("…");
            }

            public void onLoadFinish(LoadMoreContainer c, boolean empty, boolean more) {
                text.setText(more ? "" : empty ? "—" : "");
            }

            // Nothing in this stub calls this; in cube-sdk, reaching the list end with auto
            // loading off shows this prompt, and a tap on the footer then loads.
            public void onWaitToLoadMore(LoadMoreContainer c) {
                text.setText("▼");
            }

            public void onLoadError(LoadMoreContainer c, int code, String msg) {
                text.setText(msg == null ? "!" : msg);
            }
        };
    }

    /** Finds the list added to this container and hooks the footer and the scroll to it. */
    public void onFinish() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
            }
        }
        if (listView == null) {
            return;
        }
        if (footer != null) {
            listView.addFooterView(footer);
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tryLoadMore();
                }
            });
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean atEnd;

            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                // After loadMoreError, the next scroll to the end loads again here; cube-sdk does
                // not load on reaching the end after an error until the footer is tapped.
                if (autoLoadMore && atEnd && state == SCROLL_STATE_IDLE) {
                    tryLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                atEnd = total > 0 && first + visible >= total;
            }
        });
    }

    private void tryLoadMore() {
        if (loading || !hasMore || handler == null) {
            return;
        }
        loading = true;
        if (uiHandler != null) {
            uiHandler.onLoading(this);
        }
        handler.onLoadMore(this);
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        if (uiHandler != null) {
            uiHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        if (uiHandler != null) {
            uiHandler.onLoadError(this, errorCode, errorMessage);
        }
    }
}
