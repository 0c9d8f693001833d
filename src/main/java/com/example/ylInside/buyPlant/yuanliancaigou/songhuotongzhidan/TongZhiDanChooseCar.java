/*
 * Lets the user search vehicles, pick one that passes the issh check, then pick one of its users,
 * and hands the car back through an EventBus ChooseCarEvent. Request code 0 fills the list from
 * the search endpoint, starting with an empty query from request(); code 1 fetches the users of
 * the tapped car. The tapped car is held in carBean between the tap, the code 1 response and the
 * dialog choice, which writes the chosen user's fields onto it before back() posts it and closes
 * the screen.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.ylInside.R;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.adapter.CarUserAdapter;
import com.example.ylInside.buyPlant.yuanliancaigou.songhuotongzhidan.adapter.TzdSearchCPAdapter;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.event.ChooseCarEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.NoLineListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 送货通知单选择车辆：按车牌号搜索车辆，选中后再选该车的司机，结果以ChooseCarEvent发回。
 */
public class TongZhiDanChooseCar extends BaseHttpActivity {

    private TzdSearchCPAdapter adapter;
    private SearchLayout searchLayout;
    /**
     * Set on each tap that passes the double-click guard; showUsers and back() both read it.
     */
    private TransportBean carBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_dictionary;
    }

    @Override
    protected void onSuccess(int requestCode, String json) {
        // Any parse or cast failure is printed and dropped, leaving the list and the screen as
        // they were.
        try {
            TransportList bean = FastJsonUtils.getList(json, TransportList.class);
            if (!bean.isSuccess()) return;
            ArrayList<TransportBean> res = (ArrayList<TransportBean>) bean.res;
            if (requestCode == 0) {
                isNull(res);
                adapter.replaceAll(res);
            } else if (requestCode == 1) {
                // 没有登记司机的车辆直接返回，司机姓名由表单手填
                if (res == null || res.isEmpty()) {
                    back();
                } else {
                    showUsers(res);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void request() {
        // The first load sends an empty zcphm through the same code 0 request a typed search uses.
        search("");
    }

    private void search(String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("zcphm", value);
        get(0, AppConst.WLHYCARGETCARFORSHTZD, map);
    }

    @Override
    protected void initView() {
        setTitleStr("选择车辆");
        NoLineListView listView = findViewById(R.id.dictionary_list);
        adapter = new TzdSearchCPAdapter(context, new ArrayList<TransportBean>(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that NoDoubleClick reports as too fast, so one tap cannot send two
                // user requests.
                if (!NoDoubleClick.isNoFast()) return;
                // The tapped row's TransportBean is read from its tag keyed by
                // R.id.dictionary_content; carBean is overwritten even when the check below
                // rejects the car.
                carBean = (TransportBean) v.getTag(R.id.dictionary_content);
                // 未审核的车辆不能选
                if (!"2".equals(carBean.issh)) {
                    ToastUtil.s(context, "该车辆未审核");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("zcphm", carBean.zcphm);
                get(1, AppConst.XSTHTZDGETCARUSERS, map);
            }
        });
        listView.setAdapter(adapter);
        searchLayout = findViewById(R.id.dictionary_search);
        searchLayout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String value) {
                search(value);
            }
        });
    }

    private void showUsers(final ArrayList<TransportBean> users) {
        View view = LayoutInflater.from(context).inflate(R.layout.ysdw_layout, null);
        // Cancelable, so tapping outside or pressing back closes it without a choice, leaving this
        // screen open and nothing posted.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.normalDialog).setCancelable(true).setView(view).show();
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ListView list = view.findViewById(R.id.ysdwList);
        list.setAdapter(new CarUserAdapter(context, users));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only these three user fields are copied onto the tapped car; its other fields
                // stay as the search returned them.
                TransportBean user = users.get(position);
                carBean.syrId = user.syrId;
                carBean.syrName = user.syrName;
                carBean.lxrdh = user.lxrdh;
                dialog.dismiss();
                back();
            }
        });
    }

    private void back() {
        // Reached after a user is picked, or when code 1 returned no users, in which case carBean
        // keeps whatever user fields the search result already had.
        ChooseCarEvent event = new ChooseCarEvent();
        event.carBean = carBean;
        EventBus.getDefault().post(event);
        finish();
    }
}
