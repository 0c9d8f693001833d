/*
 * Searches vehicles by the typed text, shows each result as one text line, and returns the tapped
 * vehicle through a ChooseCarEvent on EventBus before closing. data holds the TransportBean
 * results and plates holds the matching display strings at the same indexes, which the
 * ArrayAdapter shows.
 */
package com.example.ylInside.transport.sellTransport.fabu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.example.ylInside.R;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.bean.TransportList;
import com.example.ylInside.transport.sellTransport.event.ChooseCarEvent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.LTextUtils;
import com.dorverix.lyklibrary.view.PTRListView;
import com.dorverix.lyklibrary.view.search.DoSearch;
import com.dorverix.lyklibrary.view.search.SearchLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车牌号码搜索：选中的车辆以 ChooseCarEvent 交回发布装车单页面
 */
public class FBSearchCPHMActivity extends BaseHttpActivity {
    private PTRListView listview;
    private SearchLayout searchLayout;
    private ArrayList<TransportBean> data = new ArrayList<>();
    /**
     * Backing list of the ArrayAdapter; it must stay the same object, so updates clear and refill
     * it rather than replace it.
     */
    private ArrayList<String> plates = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_fb_search_cphm;
    }

    @Override
    protected void initView() {
        setTitleStr("车牌号码");
        listview = findViewById(R.id.search_list);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, plates);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChooseCarEvent event = new ChooseCarEvent();
                // Subtracts the header rows that the list view counts in position, so index 0 of
                // data matches the first result row.
                event.carBean = data.get(position - listview.getHeaderViewsCount());
                EventBus.getDefault().post(event);
                finish();
            }
        });
        searchLayout = findViewById(R.id.search_layout);
        searchLayout.toSearch(context, "请输入车牌号码", new DoSearch() {
            @Override
            public void doSearch(String s) {
                search(s);
            }
        });
    }

    private void search(String zcphm) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("zcphm", zcphm);
        get(0, AppConst.XSDYJZJCL, map);
    }

    @Override
    protected void request() {
        // The first load sends an empty zcphm through the same search request.
        search("");
    }

    @Override
    protected void onSuccess(int code, String result) {
        try {
            TransportList list = FastJsonUtils.getList(result, TransportList.class);
            if (list.isSuccess()) {
                isNull(list.res);
                // data can be replaced outright because only clicks index into it; the cast needs
                // res to be an ArrayList.
                data = (ArrayList<TransportBean>) list.res;
                plates.clear();
                for (TransportBean bean : data) {
                    // Each line is zcphm and sjxm joined by two spaces, e.g. a bean with zcphm A1
                    // and sjxm B gives "A1  B".
                    plates.add(LTextUtils.getText(bean.zcphm) + "  " + LTextUtils.getText(bean.sjxm));
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // A parse or cast failure is printed and dropped, leaving the previous list shown.
            e.printStackTrace();
        }
    }
}
