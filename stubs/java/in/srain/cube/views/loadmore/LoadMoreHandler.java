// Stand-in for cube-sdk's loadmore, written from its callers: asked for the next page.
package in.srain.cube.views.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
