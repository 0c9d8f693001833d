// Stand-in for cube-sdk's loadmore (the form with useDefaultFooter, onFinish and loadMoreError that
// the library's PTRListView calls; no registry serves it), written from its callers.
package in.srain.cube.views.loadmore;

public interface LoadMoreContainer {
    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
