/*
 * Shows four fixed inspection results for the task passed in the "bean" extra. Choosing code "2"
 * ("存在隐患") opens AddYinHuanActivity with the same bean and closes this screen, so going back skips
 * it. Any other code posts the task id and that code straight to the result endpoint, and
 * onSuccess closes the screen when the response code is 200.
 */
package com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ylInside.R;
import com.example.ylInside.anhuanguanli.anquanguanli.paicharenwu.bean.PaiChaRenWuBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryAdapter;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.view.NoLineListView;

import java.util.ArrayList;
import java.util.HashMap;

public class PaiChaActivity extends BaseHttpActivity {
    private ArrayList<DictionaryBean> data;
    private DictionaryAdapter adapter;
    private PaiChaRenWuBean fBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_dictionary;
    }

    @Override
    protected void onSuccess(int requestCode, String result) {
        if (requestCode == 0) {
            if (FastJsonUtils.getJsonCode(result) == 200) {
                ToastUtil.s(context, "操作成功！");
                finish();
            }
        }
    }

    @Override
    protected void request() {

    }

    @Override
    protected void initView() {
        setTitleStr("排查结果");
        fBean = (PaiChaRenWuBean) getIntent().getSerializableExtra("bean");

        data = new ArrayList<>();
        // The codes are the values the server receives as "result", so their meaning is fixed by
        // the server, not by the order in this list.
        data.add(new DictionaryBean("1", "正常"));
        data.add(new DictionaryBean("2", "存在隐患"));
        data.add(new DictionaryBean("3", "休班"));
        data.add(new DictionaryBean("4", "无此作业"));

        NoLineListView listView = findViewById(R.id.dictionary_list);
        adapter = new DictionaryAdapter(context, data, "def");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are ignored, so a double tap cannot post a result twice.
                if (NoDoubleClick.isNoFast()) {
                    if (data.get(position).code.equals("2")) {
                        Intent intent = new Intent(context, AddYinHuanActivity.class);
                        intent.putExtra("bean", fBean);
                        startActivity(intent);
                        // Finishing here means AddYinHuanActivity sends the "2" result itself,
                        // along with the hazard details.
                        finish();
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", fBean.id);
                        map.put("result", data.get(position).code);
                        postOtherAES(0, Const.getSafeUrl(), AppConst.SETRESULTBYIDFORAPP, map);
                    }
                }
            }
        });
        // The shared dictionary layout has a search box, which is hidden because this list is
        // fixed.
        findViewById(R.id.dictionary_search).setVisibility(View.GONE);
    }

}
