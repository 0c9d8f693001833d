/*
 * Builds a fragment screen from a base layout: the subclass's layout from getContentView() is
 * inflated as the main content, and a title bar plus loading, no-data and failure overlays are
 * added on demand from ViewStubs. onCreateView inflates the base layout, adds the content, and
 * then runs initView(mainView) and initHttp() before returning the root. The title bar is created
 * only on the first call to getTitleView(), which also moves the content down; setTitleStr,
 * setTitleRightView and hideTitle all reach it that way. The isNull helpers check request results
 * and switch between the no-data view and the content.
 */
package com.dorverix.lyklibrary;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.StatusBarView;

import java.util.Collection;

public abstract class BaseTitleFragment extends BaseFragment {
	/** 创建后用户显示的view */
	private  View content;
	private TextView titleTv;
	private RelativeLayout titleView;
	protected View loadingView;
	/** 没有数据显示的 */
	private RelativeLayout nodataView;
	private RelativeLayout failureView;
	private TextView tishi;

	private TextView bar_left;

	private ViewGroup mainView; // 主视图
	private ViewGroup partent; // 父类视图
	protected Bundle savedInstanceState;
	private View rightView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.savedInstanceState = savedInstanceState; // 保存

		// The inflate call passes a null root, so the layout's own root params are not applied;
		// the container decides the layout.
		mainView = (ViewGroup) inflater.inflate(R.layout.fragment_base_main,
				null);

		// The content is added before initView runs, so subclasses can find their views through
		// the root passed in.
		initMainView(mainView);
		initView(mainView);
		initHttp();
		// partent is assigned after initView and initHttp, so getViewGroup returns null inside
		// those calls.
		this.partent = container;
		return mainView;
	}

	protected abstract void initView(View v);

	/**请求网络**/
	protected abstract void initHttp();

	public ViewGroup getViewGroup() {
		return partent;

	}

	private void initMainView(ViewGroup viewGroup) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		content = getInflater().inflate(getContentView(),null);

		// Adding the content at index 0 makes it the first child, so overlays inflated later are
		// drawn over it. It has no top margin until getTitleView adds one.
		viewGroup.addView(content, 0, params);
	}

	/**
	 * 计算标题栏高度（含状态栏）
	 */
	private int getTitleHeight() {
		// This is the same calculation as the activity's: 50dp plus the status bar height,
		// converted to dip with px2dip and scaled by the base_dip dimension.
		int titleheight = StringUtil.dp2px(context, 50) + StatusBarView.getStatusBarHeight(context);
		
		float systemdip = getResources().getDimension(R.dimen.base_dip);
		int realheight = StringUtil.px2dip(context, titleheight);
		
		return (int) (realheight * systemdip);
	}

	public RelativeLayout getTitleView() {
		// On first use the stub is inflated, the content gets a top margin equal to the title
		// height, and the left button is wired to leftClick; later calls return the cached bar.
		if (titleView == null) {
			LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.topMargin=getTitleHeight();
			content.setLayoutParams(params);

			ViewStub viewStub = (ViewStub) mainView
					.findViewById(R.id.base_fragment_title);
			titleView = (RelativeLayout) viewStub.inflate();
			LayoutParams params1=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			titleView.setLayoutParams(params1);
			bar_left = titleView.findViewById(R.id.base_title_left);
			bar_left.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					leftClick(view);
				}
			});
		}

		return titleView;
	}

	/**
	 * The default left-button action calls finish on context, closing the host activity;
	 * subclasses override it.
	 */
	protected void leftClick(View view) {
		context.finish();
	}

	/**
	 * 供子类重写的自定义标题栏
	 */
	protected void setTitleView(View view){

	}

	protected abstract int getContentView(); // 抽象的 显示主内容的layout

	protected void setTitleCenterView(View view) {
	}

	protected void hideTitle() {
		// Going through getTitleView means the bar is inflated before it is hidden.
		getTitleView().setVisibility(View.GONE);
	}

	private TextView getTitleTV() {
		if (titleTv == null) {
			titleTv = getTitleView().findViewById(
					R.id.base_title_tv);
		}
		return titleTv;
	}

	/**
	 * 设置标题
	 *
	 * @param title 标题文字
     */
	protected void setTitleStr(String title) {
		if (!TextUtils.isEmpty(title)) {
			// Titles longer than 10 characters keep their first 9 and gain "...", so an
			// 11-character title becomes 12. A null or empty title is ignored.
			if (title.length() > 10) {
				title = title.substring(0, 9) + "...";
				getTitleTV().setText(title);
			} else {
				getTitleTV().setText(title);
			}
		}
	}

	/**
	 * 设置标题的右边按钮
	 */
	protected void setTitleRightView(View view) {
		if (titleView == null) {
			getTitleView();
		}
		if (rightView != null) {
			titleView.removeView(rightView);
		}
		// Unlike the activity version, this right view wraps its content height and is centred
		// vertically in the bar. Any earlier right view is removed first.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.rightMargin=(int) getResources().getDimension(R.dimen.title_right);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightView = view;
		titleView.addView(view,params);
		
	}

	private boolean loadingShow = false;

	protected void updateLoading(boolean isShow) {
		// As in the activity, the failure view is cleared first, which makes the content visible
		// before the loading overlay is shown or hidden.
		hideFailureView();
		initLoadingView();
		if (isShow) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}
		loadingShow = isShow;
	}

	private View initLoadingView() {
		if (loadingView == null) {
			ViewStub viewStub = (ViewStub) mainView
					.findViewById(R.id.loading_layout);
			loadingView = (RelativeLayout) viewStub.inflate();
			// 阻止点击
			loadingView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			Uri uri = BaseHttpTitleActivity.resourceIdToUri(context, R.mipmap.loading);
			ImageView laodingView = loadingView.findViewById(R.id.laodingView);
			Glide.with(context).load(uri).into(new GlideDrawableImageViewTarget(laodingView));

		}
		return loadingView;
	}

	private View initNoDataView() {
		if (nodataView == null) {
			ViewStub viewStub = (ViewStub) mainView
					.findViewById(R.id.nodata_layout);
			nodataView = (RelativeLayout) viewStub.inflate();
			tishi = nodataView.findViewById(R.id.tishi);
			tishi.setVisibility(View.GONE);
		}
		return nodataView;
	}

	/**
	 * 隐藏无数据布局
	 */
	protected void hideNoData() {
		// The no-data view is hidden only if it was ever inflated, but the content is always made
		// visible.
		if (nodataView != null) {
			nodataView.setVisibility(View.GONE);
		}
		content.setVisibility(View.VISIBLE);
	}

	protected void showNoData() {
		initNoDataView();
		nodataView.setVisibility(View.VISIBLE);
		// The hint is reset each time, so text from an earlier call does not carry over.
		tishi.setText("");
		tishi.setVisibility(View.GONE);
	}
	
	protected void showNoData(String str) {
		// 初始化
		showNoData();
		if (StringUtil.isNotEmpty(str)) {
			tishi.setText(str);
			tishi.setVisibility(View.GONE);
		} else {
			tishi.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏出错的布局
	 */
	protected void hideFailureView() {
		if (failureView != null) {
			failureView.setVisibility(View.GONE);
		}
		content.setVisibility(View.VISIBLE);
	}

	private String failureStr = "";

	/**
	 * The no-argument form keeps the failureStr stored by the last showFailureView(String) call,
	 * or the default text if none was stored.
	 */
	protected void showFailureView() {
		initFailureView();
		failureView.setVisibility(View.VISIBLE);
		content.setVisibility(View.GONE);
	}

	protected void showFailureView(String failureStr) {
		this.failureStr = failureStr;
		initFailureView();
		failureView.setVisibility(View.VISIBLE);
		content.setVisibility(View.GONE);
	}

	private View initFailureView() {
		if (failureView == null) {
			ViewStub viewStub = (ViewStub) mainView
					.findViewById(R.id.failure_layout);
			failureView = (RelativeLayout) viewStub.inflate();
			View failure = failureView.findViewById(R.id.base_main_failure);
			failure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					failureViewClick();
				}

			});
		}
		// The message is set on every call, so the latest non-empty failureStr is shown.
		if (StringUtil.isNotEmpty(failureStr)) {
			TextView textView = (TextView) failureView
					.findViewById(R.id.base_main_failure);
			textView.setText(failureStr);
		}
		return failureView;
	}

	protected void failureViewClick() {
	}

	/**关闭键盘*/
	protected void hideKeyboard(){
		// Nothing is done when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or when no
		// view has focus. HIDE_NOT_ALWAYS leaves a keyboard open if the user opened it explicitly.
		if (context.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (context.getCurrentFocus() != null) {
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(context.getCurrentFocus()
						.getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**判断是否为空**/
	protected boolean isNull(Object object ,int idNoData){
		// The string is looked up before the null check, so the resource id must be valid even
		// when the object is present. Null or an empty collection shows the no-data view with that
		// text and returns true; anything else calls hideNoData and returns false.
		String nodataStr = getString(idNoData);
		if(object == null){
			showNoData(nodataStr);
			return true;
		}else if(object instanceof Collection){
			Collection list = (Collection) object;
			if(list == null){
				showNoData(nodataStr);
				return true;
			}else if(list.size() == 0){
				showNoData(nodataStr);
				return true;
			}else{
				hideNoData();
				return false;
			}
		}else{
			if(object == null){
				showNoData(nodataStr);
				return true;
			}else {
				hideNoData();
				return false;
			}
		}
	}
	/**
	 * This works like the overload above but shows the no-data view without a hint. A non-empty
	 * list returns false and restores the content.
	 */
	protected boolean isNull(Object object){
		if(object == null){
			showNoData();
			return true;
		}else if(object instanceof Collection){
			Collection list = (Collection) object;
			if(list == null){
				showNoData();
				return true;
			}else if(list.size() == 0){
				showNoData();
				return true;
			}else{
				hideNoData();
				return false;
			}
		}else{
			if(object == null){
				showNoData();
				return true;
			}else {
				hideNoData();
				return false;
			}
		}
	}

}
