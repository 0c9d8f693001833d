/*
 * Hosts seven list fragments in a ViewPager under a TabLayout and records the visible tab index in
 * type. The title-bar search button passes that index to AllSearchActivity, which sends it on as
 * tabFlag. Switching to tab 0 posts a TabFirstEvent on EventBus. The screen makes no request
 * itself, so request and onSuccess stay empty and the fragments do their own loading.
 */
package com.example.ylInside.outTransport.allfahuodan;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.adapter.MyPagerAdapter;
import com.example.ylInside.event.TabFirstEvent;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.util.NoFastClickListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AllFaHuoDanActivity extends BaseHttpActivity {
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private ArrayList<String> titles = new ArrayList<>();
	/**
	 * Size must equal the number of titles; fragments[i] is paired with titles.get(i).
	 */
	private Fragment[] fragments = new Fragment[7];
	/**
	 * Starts at 0 to match the tab selected in initTab, and changes only in onPageSelected.
	 */
	private int type = 0;
	@Override
	protected int getContentView () {
		return R.layout.tab_weight_layout;
	}


	@Override
	protected void request() {
	}

	@Override
	protected void onSuccess(int what, String result) {

	}

	@Override
	protected void initView () {
		SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
		setTitleStr(getMenuBean().name);
		tabLayout = findViewById(R.id.planning_tab);
		viewPager = findViewById(R.id.planning_viewpager);

		initTab();

		initRightView("搜索", new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View view) {
				Intent intent = new Intent(context, AllSearchActivity.class);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});
	}

	private void initTab () {
		titles.add("汽运运输中");
		titles.add("汽运已收货");
		titles.add("火运已入库");
		titles.add("火运运输中");
		titles.add("水运已入库");
		titles.add("水运已出库");
		titles.add("全部");
		// Array order is the tab order, so each index is also the value sent to search, e.g.
		// ShuiYunIngFragment at 4.
		fragments[0] = new QiYunIngFragment();
		fragments[1] = new QiYunEdFragment();
		fragments[2] = new HuoYunIngFragment();
		fragments[3] = new HuoYunEdFragment();
		fragments[4] = new ShuiYunIngFragment();
		fragments[5] = new ShuiYunEdFragment();
		fragments[6] = new FhdAllFragment();
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), titles, fragments));
		// A limit of seven keeps every page alive, so returning to a tab does not rebuild its
		// fragment's view.
		viewPager.setOffscreenPageLimit(fragments.length);
		tabLayout.setupWithViewPager(viewPager);
		// Selecting tab 0 explicitly keeps the highlighted tab in step with the initial type of 0.
		tabLayout.getTabAt(0).select();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {
				// For example, swiping to 水运已入库 stores 4, and a search started from there sends
				// tabFlag 4.
				type = i;
				if (i == 0) {
					//选择到第一个的时候通知fragment进行第一次刷新加载
					EventBus.getDefault().post(new TabFirstEvent());
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
}
