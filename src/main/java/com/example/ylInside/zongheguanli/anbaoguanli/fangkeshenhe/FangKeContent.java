/*
 * Shows one visitor application as a rule-driven form and, when opened with needBut, lets the user
 * approve or reject it. initView reads the record from the intent and rewrites its numeric bmsh
 * and flag codes into display text in place. request fetches the form rules as type 1, and
 * onSuccess builds one JHGLContent per form group from those rules and the rewritten record.
 * Approve and reject both post the record id with a new bmsh code as type 0; a 200 reply shows a
 * toast, posts TabFirstEvent so the pending list reloads, and closes the screen.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenhe;

import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.bean.RuleBeanList;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.utils.rule.ContentBean;
import com.example.ylInside.utils.rule.RuleUtils;
import com.example.ylInside.utils.rule.RulesCode;
import com.example.ylInside.view.content.JHGLContent;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FangKeContent extends BaseHttpActivity {

    private LinearLayout contentLayout;
    private ArrayList<ContentBean> ruleBeans;
    private Map<String, Object> fBean;
    private View bottom;
    private View pass;
    private View noPass;

    @Override
    protected void onSuccess(int type, String data) {
        // A type 0 reply with any other code leaves the screen open and shows no message.
        if (type == 0 && FastJsonUtils.getJsonCode(data) == 200) {
            ToastUtil.s(context, "操作成功!");
            // FangKeDaiShen reloads its first page on this event, so the decided entry no longer
            // shows in the pending list.
            EventBus.getDefault().post(new TabFirstEvent());
            finish();
        }
        if (type == 1) {
            try {
                RuleBeanList beanList = FastJsonUtils.getList(data, RuleBeanList.class);
                if (beanList.isSuccess()) {
                    // Each ContentBean becomes one section, and its values are read from fBean, so
                    // they show the text labels set in initView rather than the raw codes.
                    ruleBeans = RuleUtils.getFormItem(beanList.res);
                    for (ContentBean contentBean : ruleBeans) {
                        JHGLContent view =
                                new JHGLContent(context);
                        view.setData(contentBean.formGroup, RuleUtils.getContentShow(contentBean.ruleBeans, fBean));
                        contentLayout.addView(view);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ruleName", RulesCode.FangKeJiLu);
        get(1, AppConst.FORMRULE, map);
    }

    @Override
    protected void initView() {
        // The caller must supply this map under "bean"; FangKeDaiShen passes the tapped row's
        // record.
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        boolean needBut = getIntent().getBooleanExtra("needBut", false);
        setTitleStr("访客详情");
        // bmsh codes other than those listed are left unchanged, so the form shows the raw value
        // for them.
        String bmshStr = String.valueOf(fBean.get("bmsh"));
        if (StringUtil.isEmpty(bmshStr)) {
            fBean.put("bmsh", "待审核");
        } else if (bmshStr.equals("0")) {
            fBean.put("bmsh", "待审核");
        } else if (bmshStr.equals("1")) {
            fBean.put("bmsh", "已审核");
        } else if (bmshStr.equals("9")) {
            fBean.put("bmsh", "未通过");
        }

        // flag has a wider code set than bmsh; codes 2, 3 and 4 exist only here.
        String flagStr = String.valueOf(fBean.get("flag"));
        if (StringUtil.isEmpty(flagStr)) {
            fBean.put("flag", "待审核");
        } else if (flagStr.equals("0")) {
            fBean.put("flag", "待审核");
        } else if (flagStr.equals("1")) {
            fBean.put("flag", "已审核");
        } else if (flagStr.equals("2")) {
            fBean.put("flag", "已进厂");
        } else if (flagStr.equals("3")) {
            fBean.put("flag", "已出厂");
        } else if (flagStr.equals("4")) {
            fBean.put("flag", "已过期");
        } else if (flagStr.equals("9")) {
            fBean.put("flag", "未通过");
        }

        contentLayout = findViewById(R.id.fangke_content_layout);
        bottom = findViewById(R.id.fangke_content_bottom);
        pass = findViewById(R.id.fangke_content_pass);
        pass.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PopUtils.showPop(context, "您确定审核通过该申请吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> requestMap = new HashMap<String, Object>();
                        requestMap.put("id", fBean.get("id"));
                        // 1 is the approval code, the same value that initView labels 已审核.
                        requestMap.put("bmsh", "1");
                        // The reviewer's name and id are taken from SharedPreferences and sent as
                        // dept and deptid.
                        requestMap.put("dept", SharedPreferencesUtil.getString("userName"));
                        requestMap.put("deptid", SharedPreferencesUtil.getString("userId"));
                        postAES(0, AppConst.ZHGLFKGLFKSQCHECKFKDATA, requestMap);
                    }
                });
            }
        });
        noPass = findViewById(R.id.fangke_content_nopass);
        noPass.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                PopUtils.showPop(context, "您确定审核不通过该申请吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> requestMap = new HashMap<String, Object>();
                        requestMap.put("id", fBean.get("id"));
                        // 9 is the rejection code, the same value that initView labels 未通过.
                        requestMap.put("bmsh", "9");
                        requestMap.put("dept", SharedPreferencesUtil.getString("userName"));
                        requestMap.put("deptid", SharedPreferencesUtil.getString("userId"));
                        postAES(0, AppConst.ZHGLFKGLFKSQCHECKFKDATA, requestMap);
                    }
                });
            }
        });
        // Only callers that pass needBut as true get the approve and reject bar; if the extra is
        // missing it defaults to false and the bar stays hidden.
        if (needBut) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_fangke_content;
    }
}
