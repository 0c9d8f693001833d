/*
 * Shows a summary of three figures: customer count, wire-transfer balance and acceptance balance.
 * initView binds the three ZiJinItem views, request() issues one GET under request code 0, and
 * onSuccess parses the reply into FkwlzBean and writes the figures, so the views must be bound
 * before a reply is handled.
 */
package com.example.ylInside.caiwuguanli.zijinguanli.fukuanwanglaizhang;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.caiwuguanli.zijinguanli.fukuanwanglaizhang.bean.FkwlzBean;
import com.example.ylInside.caiwuguanli.zijinguanli.shoukuanwanglaizhang.utils.WangLaiZhangUtils;
import com.example.ylInside.view.ZiJinItem;
import com.dorverix.lyklibrary.BaseHttpFragment;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;

import java.util.HashMap;

public class FkwlzFirstFragment extends BaseHttpFragment {

    private ZiJinItem khNum;
    private ZiJinItem dhNum;
    private ZiJinItem cdNum;
    @Override
    protected void onSuccess(int request, String result) {
        // Code 0 is the only request this fragment issues.
        if(request == 0){
            try {
                FkwlzBean bean = FastJsonUtils.getDataBean(result, FkwlzBean.class);
                if (bean.isSuccess()) {
                    khNum.setContent(bean.zkhs, "客户数(个)");
                    // Both balances pass through WangLaiZhangUtils.limtNum before display, while
                    // the customer count is shown as parsed.
                    dhNum.setContent(WangLaiZhangUtils.limtNum(bean.dhye), "电汇余额(元)");
                    cdNum.setContent(WangLaiZhangUtils.limtNum(bean.cdye), "承兑余额(元)");
                }
            } catch (Exception e) {
                // A parse failure is only printed, leaving the items with whatever they showed
                // before.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sl",31);
        get(0, AppConst.FKCURRENTACCOUNT,map);
    }

    @Override
    protected void initView(View view) {
        khNum = view.findViewById(R.id.fkwlz_khnum);
        dhNum = view.findViewById(R.id.fkwlz_dhnum);
        cdNum = view.findViewById(R.id.fkwlz_cdnum);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_fkwlz_first;
    }
}
