/*
 * Home-screen shortcut block that shows a grid of saved shortcuts, or only an add link when none
 * are saved. The add link opens FastPlantsActivity to edit the selection. Each fastPlantsControl
 * call clears both lists and rebuilds them from the given MenuBean. getChildMenu flattens the menu
 * tree into root-to-leaf paths in allMenus, and the saved menu ids pick grid rows out of those
 * paths. The first grid row is the add placeholder row.
 */
package com.example.ylInside.main.wrok.fastPlants;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.main.wrok.fastPlants.adapter.FastSelectAdapter;
import com.dorverix.lyklibrary.bean.MenuBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.util.NoDoubleClick;

import java.util.ArrayList;

/**
 * 功能描述：首页 快捷菜单
 */

public class FastPlants extends FrameLayout {
	private final TextView addTv;
	private final GridView fastSelect;
	private FastSelectAdapter selectAdapter;
	/**
	 * Root-to-leaf paths of the whole menu tree, rebuilt on each fastPlantsControl call.
	 */
	private final ArrayList<ArrayList<SunMenuBean>> allMenus;
	/**
	 * Rows given to the grid adapter, which keeps this list once created; later calls hand it to
	 * replaceAll.
	 */
	private final ArrayList<ArrayList<SunMenuBean>> selectMenus;
	/**
	 * One placeholder bean repeated four times, the same length as the four-node paths that saved
	 * shortcuts are matched against.
	 */
	private final ArrayList<SunMenuBean> addMenu;

	public FastPlants(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.fast_plants, this);
		addTv = findViewById(R.id.fast_plants_add);
		addTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second quick tap is ignored, so the activity is not started twice.
				if (!NoDoubleClick.isNoFast()) {
					return;
				}
				Intent intent = new Intent(getContext(), FastPlantsActivity.class);
				getContext().startActivity(intent);
			}
		});
		allMenus = new ArrayList<>();
		selectMenus = new ArrayList<>();
		addMenu = new ArrayList<>();
		SunMenuBean sunMenuBean = new SunMenuBean();
		sunMenuBean.path = "appAdd";
		sunMenuBean.name = "+添加";
		addMenu.add(sunMenuBean);
		addMenu.add(sunMenuBean);
		addMenu.add(sunMenuBean);
		addMenu.add(sunMenuBean);
		fastSelect = findViewById(R.id.fast_select_grid);
	}

	/**
	 * 获取所有数据
	 */
	public void fastPlantsControl(MenuBean menuBean) {
		allMenus.clear();
		selectMenus.clear();
		if (menuBean.selectMenu == null || menuBean.selectMenu.size() == 0) {
			fastSelect.setVisibility(GONE);
			addTv.setVisibility(VISIBLE);
		} else {
			// The add placeholder row goes in first, ahead of the saved shortcuts.
			selectMenus.add(addMenu);
			fastSelect.setVisibility(VISIBLE);
			addTv.setVisibility(GONE);
			for (SunMenuBean oneMenu : menuBean.menus) {
				ArrayList<SunMenuBean> webList = new ArrayList<>();
				// 第一级
				getChildMenu(webList, oneMenu);
			}
			// Rows follow the saved order, and only four-node paths count; a leaf id found in
			// several paths adds each of them.
			for (SunMenuBean select : menuBean.selectMenu) {
				for (ArrayList<SunMenuBean> menu : allMenus) {
					if (menu != null && menu.size() == 4 && menu.get(3).id.equals(select.menuId)) {
						selectMenus.add(menu);
					}
				}
			}
			if (selectAdapter == null) {
				selectAdapter = new FastSelectAdapter(getContext(), selectMenus);
				fastSelect.setAdapter(selectAdapter);
			} else {
				selectAdapter.replaceAll(selectMenus);
			}
		}
	}

	/**
	 * 递归找出孩子菜单
	 */
	private void getChildMenu(ArrayList<SunMenuBean> webList, SunMenuBean menuBean) {
		ArrayList<SunMenuBean> newList = new ArrayList<>();
		newList.addAll(webList);
		newList.add(menuBean);
		if (menuBean.children == null || menuBean.children.size() == 0) {// 这是最小一级了
			allMenus.add(newList);
		} else {
			for (SunMenuBean menu : menuBean.children) {
				getChildMenu(newList, menu);
			}
		}
	}
}
