/*
 * Screen for choosing up to 12 home shortcuts from the menu tree cached under "menu" in
 * SharedPreferences. initView calls initData, which flattens the tree into paths in allMenus,
 * marks the saved ones chosen and builds the list. The selection lives only in the leaf nodes'
 * isChoose flags, and the touch listener, the pop-up and setNum all re-derive it through
 * getChooseData. Submitting posts the chosen leaf ids with request code 0. After a 200 reply,
 * onSuccess posts RefreshWork and closes the screen.
 */
package com.example.ylInside.main.wrok.fastPlants;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.main.wrok.event.RefreshWork;
import com.example.ylInside.main.wrok.fastPlants.adapter.FastMenuAdapter;
import com.example.ylInside.main.wrok.fastPlants.adapter.FastSelectPopAdapter;
import com.example.ylInside.view.treeView.NodeBean;
import com.example.ylInside.view.treeView.TreeFatherBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.NoLineListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class FastPlantsActivity extends BaseHttpActivity implements View.OnClickListener {

	private NoLineListView listView;
	private TextView chooseNum;
	private TextView submit;
	private TextView bottomContent;
	private FastMenuAdapter adapter;
	/**
	 * Second-level nodes shown by the main list; toggles change these nodes, so
	 * replaceAll(menuData) redraws the new state.
	 */
	private ArrayList<NodeBean> menuData;
	private ArrayList<ArrayList<NodeBean>> allMenus = new ArrayList<>();//所有最小级的菜单
	/**
	 * Adapter of the pop-up that is open, replaced each time showPop runs.
	 */
	private FastSelectPopAdapter popAdapter;

	@Override
	protected int getContentView() {
		return R.layout.activity_fast_plants;
	}

	@Override
	protected void onSuccess(int requestCode, String json) {
		// Only the save request (code 0) is handled; a non-200 code leaves the screen open with no
		// message.
		if (requestCode == 0 && FastJsonUtils.getJsonCode(json) == 200) {
			ToastUtil.s(context, "添加成功");
			EventBus.getDefault().post(new RefreshWork());
			finish();
		}
	}

	@Override
	protected void request() {

	}

	@Override
	protected void initView() {
		setTitleStr("添加快捷菜单");
		listView = findViewById(R.id.fast_plant_list);
		bottomContent = findViewById(R.id.fast_plant_choosed_content);
		// An exception from initData is printed, and setup stops where it was thrown.
		try {
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() throws Exception {
		String tree = SharedPreferencesUtil.getString("menu");
		TreeFatherBean treeBean = (TreeFatherBean) FastJsonUtils.getDataBean(tree, TreeFatherBean.class);
		menuData = new ArrayList<>();
		// Top-level entries are not listed themselves; only the children of entries whose path is
		// not "mine" enter menuData, so paths here start one level below the top.
		for (NodeBean treeBean1 : treeBean.kjtd.menus) {
			if (!treeBean1.path.equals("mine") && treeBean1.children != null && treeBean1.children.size() != 0) {
				menuData.addAll(treeBean1.children);
			}
		}
		for (NodeBean nodeBean : menuData) {
			ArrayList<NodeBean> webList = new ArrayList<>();
			getChildMenu(webList, nodeBean);
		}
		// Restores saved choices: for each saved menuId, every three-node path with that leaf id
		// gets its leaf chosen and its middle node expanded.
		if (treeBean.kjtd.selectMenu != null)
		for (NodeBean select : treeBean.kjtd.selectMenu) {//已保存的快捷菜单设为选中
			for (ArrayList<NodeBean> menu : allMenus) {
				if (menu != null && menu.size() == 3 && menu.get(2).id.equals(select.menuId)) {
					menu.get(1).isExpand = true;
					menu.get(2).isChoose = true;
				}
			}
		}
		adapter = new FastMenuAdapter(context, menuData, myClick);
		listView.setAdapter(adapter);

		chooseNum = findViewById(R.id.fast_plant_choosed);
		chooseNum.setOnClickListener(this);
		submit = findViewById(R.id.fast_plant_choose_num);
		submit.setOnClickListener(this);
		// setNum writes to chooseNum, submit and bottomContent, so it runs only after they are
		// found.
		setNum();
	}

	/**
	 * 递归找出孩子菜单
	 */
	private void getChildMenu(ArrayList<NodeBean> webList, NodeBean nodeBean) {
		ArrayList<NodeBean> newList = new ArrayList<>();
		newList.addAll(webList);
		newList.add(nodeBean);
		if (nodeBean.children == null || nodeBean.children.size() == 0) {//这是最小一级了
			allMenus.add(newList);
		} else {
			for (NodeBean menu : nodeBean.children) {
				getChildMenu(newList, menu);
			}
		}
	}

	View.OnTouchListener myClick = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the finger-up event acts; onTouch returns true for every event, so the views it
			// is attached to do not handle the touches themselves.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if(!NoDoubleClick.isNoFast()){
					 return true;
				 }
				switch (v.getId()) {
					case R.id.fast_menu_second_choose:
						//注意拿标志
						NodeBean second = (NodeBean) v.getTag(R.id.fast_menu_second_choose);
						// The current count is checked before selecting, so once 12 items are
						// chosen further selecting through this control is refused.
						if (!second.isChoose && getChooseData().size() > 11) {
							ToastUtil.s(context, "最多可选择12个快捷菜单");
						} else {
							// Flip the leaf flag; the main list and the counters are then redrawn
							// from the node flags.
							if (second.isChoose) {
								second.isChoose = false;
							} else {
								second.isChoose = true;
							}
							if (adapter != null) {
								adapter.replaceAll(menuData);
							}
							setNum();
						}
						break;
				}

			}
			return true;
		}
	};

	/**
	 * 设置选中数量
	 */
	private void setNum() {
		// Example: chosen leaves named A and B give "【A】;【B】", with no semicolon after the last
		// entry.
		ArrayList<ArrayList<NodeBean>> array = getChooseData();
		chooseNum.setText("已选择：" + array.size() + "个");
		submit.setText("提交(" + array.size() + "/12)");
		if (array.size() == 0) {
			bottomContent.setText("最多可选择12个快捷菜单");
		} else {
			String a = "";
			for (int i = 0; i < array.size(); i++) {
				if (i == array.size() - 1) {
					if (array.get(i).size() == 3) {
						a = a + "【" + array.get(i).get(2).name + "】";
					}
				} else {
					if (array.get(i).size() == 3) {
						a = a + "【" + array.get(i).get(2).name + "】" + ";";
					}
				}
			}
			bottomContent.setText(a);
		}
	}

	@Override
	public void onClick(View v) {
		if(!NoDoubleClick.isNoFast()){
			return;
		}
		switch (v.getId()) {
			case R.id.fast_plant_choose_num://提交
				// Leaf ids are joined by commas in allMenus order; for example, ids 5 and 9 give
				// "5,9".
				ArrayList<ArrayList<NodeBean>> array = getChooseData();
				String submitId = "";
				for (int i = 0; i < array.size(); i++) {
					if (i == array.size() - 1) {
						submitId += array.get(i).get(2).id;
					} else {
						submitId += array.get(i).get(2).id + ",";
					}
				}
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userId", SharedPreferencesUtil.getString("userId"));
				map.put("roleId", SharedPreferencesUtil.getString("roleId"));
				// With nothing chosen, menuId is sent as null, so submitting an empty selection
				// still sends the request.
				map.put("menuId", StringUtil.isEmpty(submitId) ? null : submitId);
				// Request code 0 is the code onSuccess checks for.
				postAES(0, AppConst.SYSKJTDSAVEDATA, map);
				break;
			case R.id.fast_plant_choosed:
				//已选择
				showPop();
				break;
		}
	}

	/**
	 * 选中数据pop框
	 */
	private void showPop() {
		// Each call builds a new dialog and pop-up adapter over a fresh list from getChooseData.
		final Dialog bottomDialog = new Dialog(context, R.style.normalDialog);
		final View contentView = LayoutInflater.from(context).inflate(R.layout.fast_select_pop, null);//获取要显示的View
		bottomDialog.setContentView(contentView);
		ArrayList<ArrayList<NodeBean>> array = getChooseData();//列表数据
		final View noData = contentView.findViewById(R.id.fast_select_nodata);
		MyTextView title = contentView.findViewById(R.id.fast_select_title);
		title.setText("已选择：" + array.size() + "个");
		if (checkNull(array)) {
			noData.setVisibility(View.VISIBLE);
		} else {
			noData.setVisibility(View.GONE);
		}
		NoLineListView listView = contentView.findViewById(R.id.fast_select_list);
		popAdapter = new FastSelectPopAdapter(context, array, new NoFastClickListener() {
			@Override
			protected void onNoFastClick(View v) {
				switch (v.getId()) {
					case R.id.fast_select_pop_remove:
						//删除
						ArrayList<NodeBean> menu = (ArrayList<NodeBean>) v.getTag(R.id.fast_select_pop_remove);
						if (menu.size() != 3) {
							return;
						}
						menu.get(2).isChoose = false;
						//列表重新
						ArrayList<ArrayList<NodeBean>> array1 = getChooseData();
						popAdapter.replaceAll(array1);
						MyTextView title = contentView.findViewById(R.id.fast_select_title);
						title.setText("已选择：" + array1.size() + "个");
						setNum();
						//主列表重新
						adapter.replaceAll(menuData);
						if (checkNull(array1)) {
							noData.setVisibility(View.VISIBLE);
						} else {
							noData.setVisibility(View.GONE);
						}
						break;
				}
			}
		});
		listView.setAdapter(popAdapter);
		contentView.findViewById(R.id.fast_select_close).setOnClickListener(new View.OnClickListener() {//关闭
			@Override
			public void onClick(View v) {
				bottomDialog.dismiss();
			}
		});
		// The dialog content fills the screen width and half the display height, anchored to the
		// bottom with a half-strength dim.
		WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay();//为获取屏幕宽、高
		ViewGroup.LayoutParams p = contentView.getLayoutParams();  //获取内容视图的布局参数
		p.width = context.getResources().getDisplayMetrics().widthPixels; //宽度设置为屏幕
		p.height = (int) (d.getHeight() * 0.5);   //高度设置为屏幕的0.5
		contentView.setLayoutParams(p);
		bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
		bottomDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		bottomDialog.getWindow().setDimAmount(0.5f);
		bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
		bottomDialog.setCancelable(true);
		bottomDialog.show();
	}

	/**
	 * 返回选中的菜单数据
	 */
	private ArrayList<ArrayList<NodeBean>> getChooseData() {
		// Returns only three-node paths with a chosen leaf, in allMenus order; these are the same
		// list objects held in allMenus, so a node changed through them changes the main state.
		ArrayList<ArrayList<NodeBean>> arrayList = new ArrayList<>();
		for (ArrayList<NodeBean> list : allMenus) {
			if (list != null && list.size() == 3 && list.get(2).isChoose) {
				arrayList.add(list);
			}
		}
		return arrayList;
	}
}
