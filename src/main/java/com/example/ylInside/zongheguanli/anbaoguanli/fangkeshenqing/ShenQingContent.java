/*
 * Shows the details of one visitor application, passed in as a map, and can let the reviewer
 * approve or reject it. The numeric status codes in the map are first rewritten to readable
 * labels. The form rule fetched in request (id 1) then decides which fields appear, and each rule
 * group is rendered from the map. Approval and rejection post the same review request (id 0) and
 * differ only in flag. On a 200 reply the pending list is told to reload and the screen closes.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.fangkeshenqing;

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
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShenQingContent extends BaseHttpActivity {

    private ArrayList<ContentBean> ruleBeans;

    private LinearLayout contentLayout;

    private View bottom;

    private View pass;
    private View noPass;

    /**
     * Application record taken from the intent. Its bmsh and flag entries are replaced in place by
     * labels before the form is built, so the rendered fields show text rather than codes.
     */
    private Map<String, Object> fBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_fangke_content;
    }

    @Override
    protected void initView() {
        fBean = (Map<String, Object>) getIntent().getSerializableExtra("bean");
        boolean needBut = getIntent().getBooleanExtra("needBut", false);
        setTitleStr("访客详情");
        String bmsh = String.valueOf(fBean.get("bmsh"));
        // A missing value and "0" both read as pending. A code that matches no branch is left as
        // it was.
        if (StringUtil.isEmpty(bmsh)) {
            fBean.put("bmsh", "待审核");
        } else if (bmsh.equals("0")) {
            fBean.put("bmsh", "待审核");
        } else if (bmsh.equals("1")) {
            fBean.put("bmsh", "已审核");
        } else if (bmsh.equals("9")) {
            fBean.put("bmsh", "未通过");
        }
        // The same rewrite is done for the application status, which has more states than bmsh;
        // for example, "3" becomes 已出厂.
        String flag = String.valueOf(fBean.get("flag"));
        if (StringUtil.isEmpty(flag)) {
            fBean.put("flag", "待审核");
        } else if (flag.equals("0")) {
            fBean.put("flag", "待审核");
        } else if (flag.equals("1")) {
            fBean.put("flag", "已审核");
        } else if (flag.equals("2")) {
            fBean.put("flag", "已进厂");
        } else if (flag.equals("3")) {
            fBean.put("flag", "已出厂");
        } else if (flag.equals("4")) {
            fBean.put("flag", "已过期");
        } else if (flag.equals("9")) {
            fBean.put("flag", "未通过");
        }
        contentLayout = findViewById(R.id.fangke_content_layout);
        bottom = findViewById(R.id.fangke_content_bottom);
        pass = findViewById(R.id.fangke_content_pass);


        pass.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Nothing is sent until the confirm dialog is accepted. The request carries only
                // the record id and flag "1" for approval.
                PopUtils.showPop(context, "您确定审核通过该申请吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> requestMap = new HashMap<>();
                        requestMap.put("id", fBean.get("id"));
                        requestMap.put("flag", "1");
                        postAES(0, AppConst.ZHGLFKGLFKSQCHECKWDDATA, requestMap);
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
                        HashMap<String, Object> requestMap = new HashMap<>();
                        requestMap.put("id", fBean.get("id"));
                        // Rejection uses the same endpoint and request id as approval, so
                        // onSuccess handles both replies the same way.
                        requestMap.put("flag", "9");
                        postAES(0, AppConst.ZHGLFKGLFKSQCHECKWDDATA, requestMap);
                    }
                });
            }
        });
        // The pending list passes needBut as true. Without the extra it defaults to false and the
        // approve and reject buttons stay hidden.
        if (needBut) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSuccess(int requestId, String s) {
        if (requestId == 0) {
            int code = FastJsonUtils.getJsonCode(s);
            // Any other code leaves the screen open with no message. TabFirstEvent makes
            // ShenQingDaiShen reload, so its list reflects the review.
            if (code == 200) {
                ToastUtil.s(context, "操作成功!");
                EventBus.getDefault().post(new TabFirstEvent());
                finish();
            }
        }
        if (requestId == 1) {
            try {
                RuleBeanList list2 = FastJsonUtils.getList(s, RuleBeanList.class);
                // A failed rule reply renders nothing. Parse errors are caught and printed, which
                // leaves the layout empty.
                if (!list2.isSuccess()) return;
                ruleBeans = RuleUtils.getFormItem(list2.res);
                for (ContentBean contentBean : ruleBeans) {
                    JHGLContent ccsgContent = new JHGLContent(context);
                    // Each group gets its own view, filled with the group title and the values its
                    // rules read from fBean, including the rewritten status labels.
                    ccsgContent.setData(contentBean.formGroup, RuleUtils.getContentShow(contentBean.ruleBeans, fBean));
                    contentLayout.addView(ccsgContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void request() {
        // The rule name selects which form layout the server returns for this record type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ruleName", RulesCode.FangKeJiLu);
        get(1, AppConst.FORMRULE, params);
    }
}
