/*
 * Shows the message-center menu as a pull-to-refresh list of menu cards, with a warning count on
 * one entry. Loading is a chain of two requests: getMenu sends request 0, and its success handler
 * uses MessageUtils to pick the platform menu, keeps the child whose path is the XiaoXiZhongXin
 * constant in sunMenuBeans, then calls getYuJingNum for request 1. The response to request 1
 * writes its data string onto one grandchild as ovalNum, and setData builds or refreshes the
 * MessageAdapter. Reloads start when the fragment becomes visible, when a RefreshNumEvent arrives
 * while it is visible, or when the user pulls down. Request 1 reads sunMenuBeans, so it must
 * follow a successful request 0.
 */
package com.example.ylInside.main.message;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.event.RefreshNumEvent;
import com.example.ylInside.main.message.adapter.MessageAdapter;
import com.example.ylInside.view.menuCard.MenuUtils;
import com.example.ylInside.zongheguanli.ZongHeGuanLiBean;
import com.example.ylInside.zongheguanli.xiaoxizhongxin.XiaoXiZhongXinBean;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.MenuBean;
import com.dorverix.lyklibrary.bean.SunMenuBean;
import com.dorverix.lyklibrary.bean.TokenBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.view.PTRListView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

public class MessageFragment extends BaseHttpFragment {

    private PTRListView listview;
    private MessageAdapter adapter;
    private SunMenuBean sunMenuBeans;

    @Override
    protected int getContentView() {
        return R.layout.fragment_message;
    }

    @Override
    protected void onSuccess(int requestcode, String json) {
        // Request 0 carries the menu tree; any exception while parsing it is printed and
        // swallowed, so the list keeps what it showed before.
        if (requestcode == 0) {
            try {
                TokenBean bean = FastJsonUtils.getDataBean(json, TokenBean.class);
                if (bean.isSuccess()) {
                    // Replaced with a fresh bean before searching, so a match from an earlier load
                    // is not reused when this menu has no message-center child.
                    sunMenuBeans = new SunMenuBean();
                    MenuBean menu = MessageUtils.getMenu(bean.menus);
                    // The first child whose path matches wins, and the loop stops there.
                    for (SunMenuBean sunMenuBean : menu.children) {
                        if (checkIsXxzx(sunMenuBean)) {
                            sunMenuBeans = sunMenuBean;
                            break;
                        }
                    }
                    // The count is fetched only after a successful menu parse, which chains
                    // request 1 behind request 0.
                    getYuJingNum();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestcode == 1) {
            String data = FastJsonUtils.getJsonStr(json);
            // An empty count leaves the list untouched, because setData is not called.
            if (StringUtil.isNotEmpty(data)) {
                for (SunMenuBean menuBeans : sunMenuBeans.children) {
                    MenuUtils.setIcon(ZongHeGuanLiBean.ZongHeGuanLiPingTai, sunMenuBeans, menuBeans, menuBeans.children);
                    for (SunMenuBean child : menuBeans.children) {
                        // Only the JiLiangYuJing child inside the YuJingTiXing group gets the
                        // count; for example, data "3" sets that child's ovalNum to "3" and leaves
                        // every other child unchanged.
                        if (menuBeans.path.equals(XiaoXiZhongXinBean.YuJingTiXing)) {
                            if (child.path.equals(XiaoXiZhongXinBean.JiLiangYuJing))
                                child.ovalNum = data;
                        }
                    }
                }
                setData();
            }
        }
    }


    /**
     * Reloads on every show, so the counts are current each time the tab comes back.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            getMenu();

    }

    /**
     * EventBus calls this on the main thread by its method name. Events are ignored while the
     * fragment is hidden, because onHiddenChanged reloads once it is shown again.
     */
    public void onEventMainThread(RefreshNumEvent event) {
        if (!this.isHidden())
            getMenu();
    }

    private void getMenu() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isApp", "2");
        get(0, AppConst.LOGINHOME, params);
    }

    private void getYuJingNum() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("yjlb", "01");
        params.put("flag", "0");
        params.put("userId", "");
        get(1, AppConst.SYSLOGFLOWYJGETDATASSIZE, params);
    }


    /**
     * Left empty because loading is driven by getMenu from visibility changes, events and
     * pull-to-refresh.
     */
    @Override
    protected void request() {

    }


    private void setData() {
        isNull(sunMenuBeans.children);
        // The adapter is created once; later loads swap the group and its children into the same
        // adapter.
        if (adapter == null) {
            adapter = new MessageAdapter(context, sunMenuBeans, sunMenuBeans.children);
            listview.setAdapter(adapter);
        } else {
            adapter.replaceAll(sunMenuBeans, sunMenuBeans.children);
        }
        listview.loadMoreFinish(false, false);
    }

    @Override
    protected void initView(View rootView) {
        EventBus.getDefault().register(this);
        listview = rootView.findViewById(R.id.message_list);
        // Pulling is allowed only when the inner list is scrolled to its top.
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getMenu();
            }


        });
    }

    /**
     * Runs for both request codes, so the pull header is closed after either request ends.
     */
    @Override
    protected void onFinish(int requestCode) {
        super.onFinish(requestCode);
        listview.refreshComplete();
    }

    private boolean checkIsXxzx(SunMenuBean sunMenuBean) {
        if (sunMenuBean.path.equals(XiaoXiZhongXinBean.XiaoXiZhongXin))
            return true;
        return false;
    }

    /**
     * Balances the register call in initView, so the destroyed fragment no longer receives events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
