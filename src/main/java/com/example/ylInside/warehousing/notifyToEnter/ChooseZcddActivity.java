/*
 * Decides where to send the user and, in one case, lists locations to choose from. request sends a
 * query with request code 0. If the result holds exactly one entry whose ckmc is "1118", onSuccess
 * calls getZcdd, which sends request code 1 and fills the list. Any other single entry opens
 * NotifyEnterActivity and closes this screen, and any other count shows a toast and closes it.
 * Pull-to-refresh repeats only the code-1 query.
 */
package com.example.ylInside.warehousing.notifyToEnter;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.warehousing.notifyToEnter.adapter.ChooseZcddAdapter;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.util.dics.DictionaryListBean;
import com.dorverix.lyklibrary.view.PTRListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseZcddActivity extends BaseHttpActivity {
    private PTRListView listview;
    /**
     * Created on the first code-1 response and reused after that, so later refreshes swap its rows
     * with replaceAll instead of setting a new adapter.
     */
    private ChooseZcddAdapter zcddAdapter;

    @Override
    protected void onSuccess(int RequestCode, String json) {
        if (RequestCode == 0) {
            try {
                DictionaryListBean bean = FastJsonUtils.getList(json, DictionaryListBean.class);
                if (bean.isSuccess()) {
                    // A count of zero and a count of two or more both take the else branch: the
                    // toast says no warehouse is available and the screen closes.
                    if (bean.res.size() == 1) {
                        // Only this exact value keeps the screen open. For example, a single entry
                        // with any other ckmc skips the list and forwards to NotifyEnterActivity.
                        if (bean.res.get(0).ckmc.equals("1118")) {
                            getZcdd();
                        } else {
                            openActivity(NotifyEnterActivity.class);
                            finish();
                        }
                    } else {
                        ToastUtil.s(context, "暂无可用仓库");
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (RequestCode == 1) {
            try {
                DictionaryListBean bean = FastJsonUtils.getList(json, DictionaryListBean.class);
                if (bean.isSuccess()) {
                    // The cast expects an ArrayList; any other list type throws here, the catch
                    // below prints it, and the list keeps its old rows.
                    ArrayList<DictionaryBean> res = (ArrayList<DictionaryBean>) bean.res;
                    isNull(res);
                    if (zcddAdapter == null) {
                        zcddAdapter = new ChooseZcddAdapter(context, res);
                        listview.setAdapter(zcddAdapter);
                    } else {
                        zcddAdapter.replaceAll(res);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.liebiao_layout;
    }

    @Override
    protected void request() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("parentCode", "XiaoShouKuFang");
        get(0, AppConst.GETFHDRKXSCKUSERS, map);
    }

    private void getZcdd() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", "yiLengZhuangChe");
        map.put("parentId", "0");
        get(1, AppConst.ISYES, map);
    }

    @Override
    protected void initView() {
        setTitleStr("装车地点");
        listview = findViewById(R.id.form_list);
        // A refresh can start only when the inner list is scrolled to its top. It re-runs getZcdd
        // rather than request, so the code-0 routing check is not repeated.
        listview.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview.getListView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getZcdd();
            }
        });
    }

    @Override
    protected void onFinish(int RequestCode) {
        super.onFinish(RequestCode);
        // Runs for both request codes without checking which one finished, so the refresh
        // indicator is released after the routing query as well.
        listview.refreshComplete();
    }
}
