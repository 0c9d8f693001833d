/*
 * Lists the shipment records of one reconciliation, keyed by the "id" argument sent as fhdDzId.
 * request is empty, so nothing loads until STabSecondEvent arrives, which the host posts when this
 * tab is selected. A reply with code 200 has its data.list parsed into maps, and the adapter is
 * created on the first reply and refilled on later ones.
 */
package com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.fapiaoguanli.quanbufapiao.adapter.FaHuoDanAdapter;
import com.example.ylInside.event.STabSecondEvent;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.view.MyListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FaHuoDanList extends BaseHttpFragment {
    private MyListView listView;
    private FaHuoDanAdapter adapter;
    private HashMap<String, Object> map;

    @Override
    protected void onSuccess(int type, String responseInfo) {
        if (type == 0) {
            try {
                JSONObject obj = new JSONObject(responseInfo);
                if (obj.optInt("code") == 200) {
                    JSONObject jsonObject = obj.optJSONObject("data");
                    // Each element of data.list becomes a Map, and the whole list is handed to
                    // FaHuoDanAdapter unchanged.
                    ArrayList bean = (ArrayList) FastJsonUtils.parseArray(jsonObject.optJSONArray("list").toString(), Map.class);
                    isNull(bean);
                    // Later events reuse the adapter, so the list scrolls in place instead of
                    // being rebuilt.
                    if (adapter == null) {
                        adapter = new FaHuoDanAdapter(context, bean);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.replaceAll(bean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
    }

    private void getData() {
        get(0, AppConst.XSFHDDZGETFHDDZDETAIL, map);
    }

    public void onEventMainThread(STabSecondEvent event) {
        getData();
    }

    protected void initView(View view) {
        // Registering here pairs with the unregister in onDestroy, so the fragment stops receiving
        // tab events once it is destroyed.
        EventBus.getDefault().register(this);
        map = new HashMap<>();
        map.put("fhdDzId", getArguments().getString("id"));
        listView = view.findViewById(R.id.only_listview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.only_listview;
    }

}
