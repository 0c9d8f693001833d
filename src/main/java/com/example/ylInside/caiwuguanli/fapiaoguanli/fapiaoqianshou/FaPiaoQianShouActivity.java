/*
 * Hosts two tab pages of invoice sign-off, pending and signed, each a fragment stacked in one
 * container and tagged with its tab path. Tab taps store the path in type and call check, which
 * looks the fragment up by that tag, swaps visibility, and posts an EventBus event so the page
 * coming into view reloads. initFragment runs only after tabBeans is built, because the tags it
 * registers are the keys check searches for.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.fapiaoqianshou;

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

public class FaPiaoQianShouActivity extends BaseHttpActivity
{
	/**
	 * Path of the selected tab; it doubles as the fragment tag check searches for, so it must
	 * match a TabBean path.
	 */
	private String type="";
	private ArrayList<TabBean> tabBeans;//选项卡集合
	private MyTabLayout tabLayout;//选项卡对象
	
	private FragmentManager manager;
	/**
	 * Fragment currently shown; check hides it and puts the newly selected one in its place.
	 */
	private Fragment cuur;
	@Override
	protected int getContentView() {
		return R.layout.tab_layout;
	}

	@Override
	protected void initView() 
	{
		setTitleStr(getMenuBean().name);//设置标题
		tabBeans=new ArrayList<>();
		TabBean tabBean1=new TabBean();
		tabBean1.path="daishen";
		tabBean1.name="待签收";
		tabBean1.fragment=new FaPiaoQianShouDaiQian();
		TabBean tabBean2=new TabBean();
		tabBean2.path="yishen";
		tabBean2.name="已签收";
		tabBean2.fragment=new FaPiaoQianShouYiQian();
		
		tabBeans.add(tabBean1);
		tabBeans.add(tabBean2);
		tabLayout=(MyTabLayout)findViewById(R.id.tab_head);
		tabLayout.setTab(tabBeans, new TabFirstSelect() {
			
			@Override
			public void setFirstSelectedPath(String path) 
			{
				// The initial selection only records the path; initFragment already shows the
				// first fragment, so no swap is needed here.
				type=path;//设置选中的类型
			}
		}, new TabSelected() {
			
			@Override
			public void setSelectedPath(String path) 
			{
				type=path;//设置选中的类型，用于切换Fragment
				check();
			}
		});
				
		if(tabBeans.size()!=0)
			initFragment();
	}
	/**
	 * 初始化Fragment
	 */
	private void initFragment()
	{
		if(savedInstanceState==null)
		{
			manager=getSupportFragmentManager();
			// Every fragment is added once and kept, with only its visibility toggled later, so
			// each keeps its list and paging state while the user switches tabs.
			for(int i=0;i<tabBeans.size();i++)
			{
				if(i==0)
					manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).show(tabBeans.get(i).fragment).commitAllowingStateLoss();
				else
					manager.beginTransaction().add(R.id.tab_fragment, tabBeans.get(i).fragment, tabBeans.get(i).path).hide(tabBeans.get(i).fragment).commitAllowingStateLoss();
			}
			cuur=tabBeans.get(0).fragment;
		}
		else {
			// After recreation the first tab is selected again, so its fragment shows.
			cuur=getSupportFragmentManager().findFragmentByTag(tabBeans.get(0).path);
			FragmentTransaction restore = getSupportFragmentManager().beginTransaction().show(cuur);
			for (int i = 1; i < tabBeans.size(); i++) {
				restore.hide(getSupportFragmentManager().findFragmentByTag(tabBeans.get(i).path));
			}
			restore.commitAllowingStateLoss();
		}
	}
	/**
	 * 切换选项卡
	 */
	private void check()
	{
		FragmentManager fm=getSupportFragmentManager();
		Fragment fmShow=fm.findFragmentByTag(type);
		// Covers a tap on the tab that is already visible, where fmShow and cuur are the same
		// fragment.
		if(cuur==fmShow)//如果相同就不切换
			return;
		KeyBordsUtils.hintKeyBoard(context);//切换选项卡关闭键盘
		// Only the fragment being revealed is told to reload, e.g. selecting yishen posts
		// TabSecondEvent, which FaPiaoQianShouYiQian handles with loadData.
		if(type.equals("daishen"))
			EventBus.getDefault().post(new TabFirstEvent());
		else if(type.equals("yishen"))
			EventBus.getDefault().post(new TabSecondEvent());
		fm.beginTransaction().show(fmShow).hide(cuur).commitAllowingStateLoss();
		cuur=fmShow;
	}
	@Override
	protected void onSuccess(int what, String response) 
	{
	}

	@Override
	protected void request() 
	{
	}
}
