/*
 * Hosts the two order tabs. Both fragments are added to one container and switched by showing one
 * and hiding the other, and each tab's path doubles as its fragment tag. On a tab change, check
 * finds the fragment by that tag and posts TabFirstEvent or TabSecondEvent so the fragment
 * reloads. It then swaps visibility and records the shown fragment in cuur.
 */
package com.example.ylInside.outTransport.zhuangchedanshouhuo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ZhuangCheDanShouHuoActivity extends BaseHttpActivity {

	/**
	 * Path of the selected tab; TabFirstSelect sets it for the initial tab and TabSelected on each
	 * change.
	 */
	private String type = "";
	private FragmentManager manager;
	private ArrayList<TabBean> tabBeans;
	private MyTabLayout zcdTab;
	private Fragment cuur;
	@Override
	protected int getContentView() {
		return R.layout.tab_layout;
	}

	@Override
	protected void request() {
	}

	@Override
	protected void initView() {
		setTitleStr(getMenuBean().name);
		tabBeans = new ArrayList<>();

		TabBean tabDaiChuLi = new TabBean();
		tabDaiChuLi.path = "daishen";
		tabDaiChuLi.name = "待处理";
		tabDaiChuLi.fragment = new ShouHuoDaiChuLi();

		TabBean tabYiChuLi = new TabBean();
		tabYiChuLi.path = "yishen";
		tabYiChuLi.name = "已处理";
		tabYiChuLi.fragment = new ShouHuoYiChuLi();

		tabBeans.add(tabDaiChuLi);
		tabBeans.add(tabYiChuLi);

		zcdTab = findViewById(R.id.tab_head);
		zcdTab.setTab(tabBeans, new TabFirstSelect() {
			@Override
			public void setFirstSelectedPath(String path) {
				type = path;
			}
		}, new TabSelected() {
			@Override
			public void setSelectedPath(String path) {
				type = path;
				check();
			}
		});

		if(tabBeans.size() != 0)initFragment();

	}

	private void initFragment(){
		// savedInstanceState is null on first creation, so both fragments are added with their
		// paths as tags, the first shown and the rest hidden.
		if (savedInstanceState == null) {//没有缓存记录下
			manager= getSupportFragmentManager();
			for (int i = 0; i < tabBeans.size(); i++) {
				if (i == 0) {
					manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
				} else {
					manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
				}
			}
			cuur = tabBeans.get(0).fragment;
		} else {
			// After recreation the first tab is selected again, so its fragment shows.
			cuur = getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
			// Restored fragments come from the manager by tag; the TabBean fragments created in
			// initView this time were never added.
			FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
			for (int i = 1; i < tabBeans.size(); i++) {
				restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
			}
			restore.commitAllowingStateLoss();
		}
	}

	private void check() {
		FragmentManager manager = getSupportFragmentManager();
		Fragment newFragment = manager.findFragmentByTag(type);
		// Reselecting the shown tab does nothing and posts no event.
		if (cuur == newFragment) return;
		KeyBordsUtils.hintKeyBoard(context);
		// The event reloads the fragment about to be shown; each fragment subscribes to only its
		// own event type, so the other one is not reloaded.
		if(type.equals("daishen")) {
			EventBus.getDefault().post(new TabFirstEvent());
		}else if(type.equals("yishen")){
			EventBus.getDefault().post(new TabSecondEvent());
		}
		// commitAllowingStateLoss lets the switch commit even after state was saved, at the cost
		// that it may not be restored.
		manager.beginTransaction().show(newFragment).hide(cuur).commitAllowingStateLoss();//控制切换不同的fragment
		cuur = newFragment;
	}

	@Override
	protected void onSuccess(int code, String result) {
	}
}
