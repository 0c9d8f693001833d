/*
 * Hosts two loading-record tabs, in progress ("zxz") and completed ("ywc"), in one container; both
 * fragments get the same Bundle carrying the menu bean. On first creation both fragments are added
 * under their path tags, and only the first is shown. After recreation they are found again by
 * tag, and the first is shown. A tab change makes check() show the chosen fragment, hide the
 * current one and post that tab's event, which tells the newly shown fragment to reload.
 */
package com.example.ylInside.transport.sellTransport.huoyunxiazhan.minezcd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.transport.sellTransport.wodezcd.event.YWCEvent;
import com.example.ylInside.transport.sellTransport.wodezcd.event.ZXZEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class HyxzMineZcdActivity extends BaseHttpActivity {

	/**
	 * Path of the selected tab; check() uses it as the fragment tag and to choose which event to
	 * post.
	 */
	private String type = "";
	private ArrayList<TabBean> tabBeans;
	private MyTabLayout zcdTab;

	@Override
	protected int getContentView() {
		return R.layout.tab_layout;
	}

	@Override
	protected void initView() {
		setTitleStr(getMenuBean().name);
		tabBeans = new ArrayList<>();
		Bundle bundle = new Bundle();
		// One Bundle serves both fragments, so each reads the same menu bean under "bean".
		bundle.putSerializable("bean", getMenuBean());

		TabBean zxz = new TabBean();
		zxz.path = "zxz";
		zxz.name = "执行中";
		zxz.fragment = new HuoyunxiazhanZxz();
		zxz.fragment.setArguments(bundle);
		TabBean ywc = new TabBean();
		ywc.path = "ywc";
		ywc.name = "已完成";
		ywc.fragment = new HuoyunxiazhanYwc();
		ywc.fragment.setArguments(bundle);
		tabBeans.add(zxz);
		tabBeans.add(ywc);


		zcdTab = findViewById(R.id.tab_head);
		zcdTab.setTab(tabBeans, new TabFirstSelect() {
			@Override
			public void setFirstSelectedPath(String path) {
				// The first selection only records the path, because initFragment already shows
				// that fragment.
				type = path;
			}
		}, new TabSelected() {
			@Override
			public void setSelectedPath(String path) {
				type = path;
				check();
			}
		});

		if (tabBeans.size() != 0) {
			initFragment();
		}
	}

	private FragmentManager manager;
	private Fragment cuur;

	@Override
	protected void request() {

	}

	private void initFragment() {
		// After recreation the fragment manager restores the fragments it held, so adding them
		// again would duplicate them; they are looked up by tag instead.
		if (savedInstanceState == null) {
			manager = getSupportFragmentManager();
			for (int i = 0; i < tabBeans.size(); i++) {
				if (i == 0) {
					manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
							.show(tabBeans.get(i).fragment).commitAllowingStateLoss();
				} else {
					manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path)
							.hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
				}
			}
			// cuur tracks the fragment on screen, so check() knows which one to hide.
			cuur = tabBeans.get(0).fragment;
		} else {
			// After recreation the first tab is selected again, so its fragment shows.
			cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
			FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
			for (int i = 1; i < tabBeans.size(); i++) {
				restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
			}
			restore.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onSuccess(int tag, String json) {

	}

	private void check() {
		FragmentManager manager = getSupportFragmentManager();
		Fragment fragment = manager.findFragmentByTag(type);
		// Selecting the tab that is already visible does nothing and posts no event.
		if (cuur == fragment) {
			return;
		}

		// The event makes the fragment about to be shown reload its list, since a hidden fragment
		// skips loading in request().
		if (type.equals("zxz")) {
			EventBus.getDefault().post(new ZXZEvent());
		} else if (type.equals("ywc")) {
			EventBus.getDefault().post(new YWCEvent());
		}

		manager.beginTransaction().show(fragment).hide(cuur).commitAllowingStateLoss();
		cuur = fragment;
	}
}
