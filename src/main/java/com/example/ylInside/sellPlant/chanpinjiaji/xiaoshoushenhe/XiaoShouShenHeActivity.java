/*
 * Shows a screen of three tabs, each backed by its own list fragment, and swaps which fragment is
 * visible when a tab is picked. initView builds the TabBean list and hands it to MyTabLayout. Each
 * bean's path doubles as its fragment's tag. initFragment then adds every fragment to the
 * tab_fragment container, with only the first shown. On each later tab pick, check finds the
 * fragment by that tag, posts that tab's event so the fragment reloads its list, and swaps
 * visibility, with cuur tracking the fragment on screen.
 */
package com.example.ylInside.sellPlant.chanpinjiaji.xiaoshoushenhe;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.event.TabSecondEvent;
import com.example.ylInside.event.TabThirdEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.bean.TabBean;
import com.dorverix.lyklibrary.util.KeyBordsUtils;
import com.dorverix.lyklibrary.view.tablayout.MyTabLayout;
import com.dorverix.lyklibrary.view.tablayout.TabFirstSelect;
import com.dorverix.lyklibrary.view.tablayout.TabSelected;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class XiaoShouShenHeActivity extends BaseHttpActivity {
	private MyTabLayout pcdTab;
	private ArrayList<TabBean> tabBeans;
	/**
	 * Path of the selected tab; it is the tag its fragment was added under, so check can look the
	 * fragment up from it.
	 */
	private String type = "";
	private FragmentManager manager;
	/**
	 * The fragment now visible; check compares the picked fragment against it and hides it when
	 * switching.
	 */
	private Fragment cuur;

	@Override
	protected int getContentView() {
		return R.layout.tab_layout;
	}

	@Override
	protected void request() {
	}

	@Override
	protected void onSuccess(int requestCode, String responseInfo) {
	}

	@Override
	protected void initView() {
		setTitleStr(getMenuBean().name);
		tabBeans = new ArrayList<>();
		TabBean dsh = new TabBean();
		dsh.path = "dsh";
		dsh.name = "待审核";
		dsh.fragment = new XiaoShouShenHeDS();
		TabBean btg = new TabBean();
		btg.path = "btg";
		btg.name = "不通过";
		btg.fragment = new XiaoShouShenHeBtg();
		TabBean ytg = new TabBean();
		ytg.path = "ytg";
		ytg.name = "已通过";
		ytg.fragment = new XiaoShouShenHeYtg();
		tabBeans.add(dsh);
		tabBeans.add(btg);
		tabBeans.add(ytg);
		pcdTab = findViewById(R.id.tab_head);
		// The first-select callback only records the path and skips check, since initFragment
		// already shows the first fragment; later picks record the path and switch.
		pcdTab.setTab(tabBeans, new TabFirstSelect() {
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
		if (tabBeans.size() != 0) {
			initFragment();
		}
	}

	private void initFragment() {
		if (savedInstanceState == null) {
			manager = getSupportFragmentManager();
			for (int i = 0; i < tabBeans.size(); i++) {
				if (i == 0) {
					// Every fragment is added up front and then shown or hidden rather than
					// replaced, so each keeps its list while another tab is on screen.
					manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
				} else {
					manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
				}
			}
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

	private void check() {
		FragmentManager manager = getSupportFragmentManager();
		Fragment checkFragment = manager.findFragmentByTag(type);
		// Picking the tab already shown returns early, so no reload event is posted.
		if (cuur == checkFragment) {
			return;
		}
		KeyBordsUtils.hintKeyBoard(context);
		// Each path posts its own event type, and only the matching fragment subscribes to it; for
		// example, picking "btg" posts TabSecondEvent and XiaoShouShenHeBtg calls load.
		if (type.equals("dsh")) {
			EventBus.getDefault().post(new TabFirstEvent());
		}else if(type.equals("btg")){
			EventBus.getDefault().post(new TabSecondEvent());
		}else if(type.equals("ytg")){
			EventBus.getDefault().post(new TabThirdEvent());
		}
		manager.beginTransaction().show(checkFragment).hide(cuur).commitAllowingStateLoss();
		cuur = checkFragment;
	}

}
