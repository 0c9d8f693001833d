/*
 * Builds an activity screen from a base layout: a title bar, the subclass's own content view below
 * it, and on-demand overlays for loading, no-data and failure states. onCreate sets the base
 * layout, inflates the layout id from getContentView() into the container with a top margin for
 * the title bar, and then calls initView() and initHttp() in that order. The title text,
 * right-side button, left button and background are changed through protected helpers that add
 * views to or remove views from the shared titleView. Each overlay comes from a ViewStub that is
 * inflated on first use and kept in a field, so later calls only toggle its visibility.
 */
package com.dorverix.lyklibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.StatusBarView;

import java.util.Collection;

public abstract class BaseHttpTitleActivity extends XYBaseActivity {

	/**
	 * Stays null until updateLoading first inflates the loading stub; showNoData and hideNoData
	 * test it for null before hiding it.
	 */
	protected View loadingView;
	private TextView titleTv;
	private RelativeLayout titleView;
	/**
	 * 没有数据和请求失败显示的
	 */
	protected RelativeLayout nodataView;

	/**
	 * Stays null until showFailureView inflates the failure stub.
	 */
	protected View failureView;

	private TextView tishi;

	private TextView bar_left;
	/** 创建后用户显示的view */
	private View child;
	private RelativeLayout contentView;
	/**
	 * Kept so subclasses can read restored state in initView or initHttp, which run after onCreate
	 * has stored it here.
	 */
	protected Bundle savedInstanceState;
	private View leftView;
	private View rightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		// The base layout must be set first, because initMainView looks up the title bar, content
		// container and left button inside it.
		setContentView(R.layout.activity_base_main);

		int contentView = getContentView();
		// A subclass that returns 0 gets a RuntimeException that names its class, so a missing
		// layout fails at once.
		if (contentView != 0) {
			View child = getInflater().inflate(contentView, null);
			initMainView(child);
		} else {
			throw new RuntimeException(getLocalClassName() + "没有返回布局id");
		}
		// initView runs only after the child is attached, so subclass findViewById calls can reach
		// its views; initHttp comes last, once the views exist.
		initView();
		initHttp();
	}

    protected abstract int getContentView();

	/**
	 * 在标题栏右侧添加文字按钮
	 */
	public void initRightView(String title , View.OnClickListener listener) {
		// The TextView sits inside a vertically centred LinearLayout; setTitleRightView removes
		// any right view added earlier, so each call replaces the last button.
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView rightTv = new TextView(context);
		rightTv.setText(title);
		rightTv.setTextColor(getResources().getColor(R.color.white));
		rightTv.setPadding(StringUtil.dp2px(context, 12), StringUtil.dp2px(context, 10), 0,
				StringUtil.dp2px(context, 10));
		rightTv.setTextSize(14);
		linearLayout.addView(rightTv);
		setTitleRightView(linearLayout);
		rightTv.setOnClickListener(listener);
	}


	public TextView getRightView(String title , View.OnClickListener listener) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		TextView rightTv = new TextView(context);
		rightTv.setText(title);
		rightTv.setTextColor(getResources().getColor(R.color.white));
		rightTv.setPadding(StringUtil.dp2px(context, 12), StringUtil.dp2px(context, 10), 0,
				StringUtil.dp2px(context, 10));
		rightTv.setTextSize(14);
		linearLayout.addView(rightTv);
		setTitleRightView(linearLayout);
		rightTv.setOnClickListener(listener);
		return  rightTv;
	}
	/**
	 * Same as getRightView, except the bottom padding is 2dp instead of 10dp and a 3dp bottom
	 * margin is added, which places the text lower in the bar.
	 */
	public TextView getChooseRightView(String title , View.OnClickListener listener) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin= StringUtil.dp2px(context, 3);
		TextView rightTv = new TextView(context);
		rightTv.setText(title);
		rightTv.setTextColor(getResources().getColor(R.color.white));
		rightTv.setPadding(StringUtil.dp2px(context, 12), StringUtil.dp2px(context, 10), 0,
				StringUtil.dp2px(context, 2));
		rightTv.setLayoutParams(params);
		rightTv.setTextSize(14);
		linearLayout.addView(rightTv);
		setTitleRightView(linearLayout);
		rightTv.setOnClickListener(listener);
		return  rightTv;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 更新主内容区
	 * 
	 * @param child
	 *            头部下面的内容
	 */
	private void initMainView(View child) {
		this.child = child;
		titleView = findViewById(R.id.base_main_title);
		titleTv = findViewById(R.id.base_title_tv);
		contentView = findViewById(R.id.base_main_layout);

		// The top margin equals the full title height, status bar included, so the child starts
		// below the bar. Inserting at index 0 makes it the first child, and siblings added later
		// are drawn over it.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.topMargin = getTitleHeight();
		child.setLayoutParams(params);
		contentView.addView(child, 0);

		bar_left = findViewById(R.id.base_title_left);
		bar_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				leftClick(view);
			}
		});
	}

	/**
	 * 计算标题栏高度（含状态栏）
	 */
	private int getTitleHeight() {
		// The pixel height is converted to dip and then scaled by the base_dip dimension. For
		// example, if px2dip gives 74 and base_dip resolves to 3.0, the result is 222.
		int titleheight = StringUtil.dp2px(context, 50) + StatusBarView.getStatusBarHeight(context);
		float systemdip = getResources().getDimension(R.dimen.base_dip);
		int realheight = StringUtil.px2dip(context, titleheight);
		return (int) (realheight * systemdip);
	}

	protected TextView getLeftView() {
		return bar_left;
	}

	/**
	 * 设置标题栏背景
	 */
	protected void setTitleViewBG(Drawable drawable) {
		titleView.setBackgroundDrawable(drawable);
	}

	/**
	 * 设置左边按钮
	 */
	protected void setLeftView(View view) {
		// The default left button is removed and cleared, so getLeftView returns null afterwards;
		// a custom view set by an earlier call is removed too, so each call replaces the last one.
		if (titleView == null) {
			getTitleView();
		}
		// 移除默认左边按钮
		if (bar_left != null) {
			titleView.removeView(bar_left);
			bar_left = null;
		}
		if (leftView != null) {
			titleView.removeView(leftView);
		}
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.rightMargin = (int) getResources().getDimension(R.dimen.title_right);
		params.setMargins(StringUtil.dp2px(context, 15), 0, 0, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftView = view;
		titleView.addView(view,params);
	}

	/**
	 * The default back action closes the activity; subclasses override this to intercept the left
	 * button.
	 */
	protected void leftClick(View view) {
		finish();
	}

	/**
	 * 不显示标题
	 *
	 */
	protected void hideTitle() {
		titleView.setVisibility(View.GONE);
		// The cast holds because initMainView gave the child RelativeLayout params. A zero top
		// margin lets the content fill the space the hidden bar used.
		LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
		layoutParams.topMargin = 0;
		child.setLayoutParams(layoutParams);
	}

	/**
	 * 供子类重写的自定义标题栏
	 */
	protected void setTitleView(View view) {

	}

	protected void setTitleCenterView(View view) {
	}

	/**
	 * 设置标题
	 *
	 * @param title 标题文字
	 */
	protected void setTitleStr(String title) {
		if (!TextUtils.isEmpty(title)) {
			// The suffix is added only when Const.isShengChan is false. It is picked by which
			// address Const.URL contains, and it counts toward the length limit below.
			if (!Const.isShengChan) {
				if (Const.URL.contains("203.0.113.123")) {
					title = title + "(测试甲)";
				} else if (Const.URL.contains("203.0.113.127")) {
					title = title + "(测试乙)";
				} else if (Const.URL.contains("203.0.113.31")) {
					title = title + "(31测试)";
				} else {
					title = title + "(正式)";
				}
			}
			// Titles longer than 13 characters keep their first 10 and gain "...", so a
			// 14-character title becomes 13. A null or empty title leaves the current text
			// unchanged.
			if (title.length() > 13) {
				title = title.substring(0, 10) + "...";
				titleTv.setText(title);
			} else {
				titleTv.setText(title);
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
		// The height is fixed at 50dp and the top margin equals the status bar height, so the view
		// lines up with the bar area below the status bar.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,StringUtil.dp2px(context, 50));
		params.rightMargin = (int) getResources().getDimension(R.dimen.title_right);
		params.topMargin=StatusBarView.getStatusBarHeight(context);
		params.addRule(RelativeLayout.START_OF);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightView = view;
		titleView.addView(view,params);
		
	}

	public RelativeLayout getTitleView() {
		// titleView is normally set by initMainView, so this branch runs only if it is still null;
		// it inflates the title stub and pushes contentView down by the title height.
		if (titleView == null) {
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.topMargin = getTitleHeight();
			contentView.setLayoutParams(params);

			ViewStub viewStub = findViewById(R.id.base_main_title);
			titleView = (RelativeLayout) viewStub.inflate();
			RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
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

	private RelativeLayout initNodataView() {
		// tishi is hidden on first inflation so the no-data view shows no hint until
		// showNoData(String) sets one.
		if (nodataView == null) {
			ViewStub viewStub = findViewById(R.id.nodata_layout);
			nodataView = (RelativeLayout) viewStub.inflate();
			tishi = nodataView.findViewById(R.id.tishi);
			tishi.setVisibility(View.GONE);
		}
		return nodataView;
	}

	/**
	 * The no-data view is shown by itself: the loading and failure overlays are hidden if they
	 * exist.
	 */
	protected void showNoData() {
		initNodataView();
		nodataView.setVisibility(View.VISIBLE);
		if (loadingView != null)
			loadingView.setVisibility(View.GONE);
		if (failureView != null)
			failureView.setVisibility(View.GONE);
	}

	protected void showNoData(String str) {
		showNoData();
		if (StringUtil.isNotEmpty(str)) {
			tishi.setText(str);
			tishi.setVisibility(View.VISIBLE);
		} else {
			tishi.setVisibility(View.GONE);
		}
	}

	protected void hideNoData() {
		initNodataView();
		nodataView.setVisibility(View.GONE);
		if (loadingView != null)
			loadingView.setVisibility(View.GONE);
		if (failureView != null)
			failureView.setVisibility(View.GONE);
		// The hint is cleared as well, so a later plain showNoData() does not bring back old text.
		tishi.setText("");
		tishi.setVisibility(View.GONE);
	}

	protected boolean isNotNull(Object obj) {
		return isNotNull(obj, false);
	}

	/**
	 * A Collection counts as present only when it is non-empty; any other non-null object counts
	 * as present, and null fails both instanceof tests and returns false. With active true, an
	 * empty list shows the no-data view and returns false.
	 */
	protected boolean isNotNull(Object obj, boolean active) {
		boolean result = false;
		if (obj instanceof Collection) {
			Collection collection = (Collection) obj;
			if (collection == null || collection.size() == 0) {
				result = false;
			} else {
				result = true;
			}
		} else if (obj instanceof Object) {
			if (obj == null) {
				result = false;
			} else {
				result = true;
			}
		}
		if (!result && active)
			showNoData();
		return result;
	}

	protected void hideTitleLeft() {
		bar_left.setVisibility(View.GONE);
	}

	private View initLoadingView() {
		if (loadingView == null) {
			// The click listener on the loading overlay consumes taps, so touches do not reach the
			// content beneath while it is visible.
			ViewStub viewStub = findViewById(R.id.loading_layout);
			loadingView = (RelativeLayout) viewStub.inflate();
			// 阻止点击
			loadingView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			// The mipmap is loaded as a resource Uri through Glide into a drawable target, which
			// lets Glide play an animated image.
			Uri uri = BaseHttpTitleActivity.resourceIdToUri(context, R.mipmap.loading);
			ImageView laodingView = loadingView.findViewById(R.id.laodingView);
			Glide.with(context).load(uri).into(new GlideDrawableImageViewTarget(laodingView));

		}
		return loadingView;
	}

	public static final String ANDROID_RESOURCE = "android.resource://";
	public static final String FOREWARD_SLASH = "/";

	public static Uri resourceIdToUri(Context context, int resourceId) {
		return Uri.parse(ANDROID_RESOURCE + context.getPackageName() + FOREWARD_SLASH + resourceId);
	}

	private boolean loadingShow = false;

	protected void updateLoading(boolean isShow) {
		// Showing or hiding the loading view first clears the failure state, which also makes the
		// child visible again.
		hideFailureView();
		initLoadingView();

		if (isShow) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}
		loadingShow = isShow;
	}

	private View initFailureView() {
		if (failureView == null) {
			ViewStub viewStub = findViewById(R.id.failure_layout);
			failureView = (RelativeLayout) viewStub.inflate();
			View failure = failureView.findViewById(R.id.base_main_failure);
			failure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					failureViewClick();
				}
			});
		}
		// The text is applied on every call, not only on first inflation, so a new message
		// replaces the old one; an empty string keeps the text already shown.
		if (StringUtil.isNotEmpty(failureStr)) {
			TextView textView = failureView.findViewById(R.id.base_main_failure);
			textView.setText(failureStr);
		}
		return failureView;
	}

	private String failureStr = "";

	protected void showFailureView(String failureStr) {
		this.failureStr = failureStr;
		initFailureView();
		failureView.setVisibility(View.VISIBLE);
		// The child is hidden so the failure view replaces the content instead of sitting on top
		// of it.
		child.setVisibility(View.GONE);
	}

	protected void hideFailureView() {
		if (failureView != null)
			failureView.setVisibility(View.GONE);
		// The child is made visible even when no failure view was ever shown.
		child.setVisibility(View.VISIBLE);
	}

	protected void failureViewClick() {

	}

	/**
	 * Called from onCreate after the content view is attached and before initHttp.
	 */
	protected abstract void initView();

	protected abstract void initHttp();
}
