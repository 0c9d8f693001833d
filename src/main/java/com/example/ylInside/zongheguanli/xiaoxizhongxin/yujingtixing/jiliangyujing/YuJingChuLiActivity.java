/*
 * Shows one metering warning and lets the user handle it. initView reads the ZongHeBean passed
 * under the extra "bean" into fBean, which request, onSuccess and the confirm handler all
 * dereference. request fetches the detail under code 0. onSuccess then rebuilds content as one
 * JHGLContent form that mixes detail fields (goods name, plate, status, weighing type) with fields
 * from fBean (warning content, time, opinion). When appType is "0", the handle button asks for
 * confirmation and sends id, type, pId and the typed opinion under code 1 through postAES. A 200
 * reply shows a toast, posts TabFirstEvent and RefreshNumEvent, and closes the screen.
 */
package com.example.ylInside.zongheguanli.xiaoxizhongxin.yujingtixing.jiliangyujing;

import android.view.View;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.event.RefreshNumEvent;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.login.FormBean;
import com.example.ylInside.view.content.JHGLContent;
import com.example.ylInside.zongheguanli.bean.ZongHeBean;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

//预警处理
public class YuJingChuLiActivity extends BaseHttpActivity {
    private LinearLayout content;
    private ZongHeBean fBean;
    private InputLayout clyj;


    @Override
    protected void onSuccess(int requestCode, String response) {
        if (requestCode == 0) {
            try {
                ZongHeBean dataBean = FastJsonUtils.getDataBean(response, ZongHeBean.class);
                if (dataBean.isSuccess()) {
                    // Clearing first makes a repeated detail response replace the form instead of
                    // stacking a second one.
                    content.removeAllViews();
                    ArrayList<FormBean> fBeans = new ArrayList<>();
                    JHGLContent jhglContent = new JHGLContent(context);
                    fBeans.add(new FormBean("货物名称", dataBean.ggxhm));
                    fBeans.add(new FormBean("车牌号码", dataBean.zcphm));
                    String value = dataBean.statusName;
                    fBeans.add(new FormBean("车辆状态", value));

                    // value is reused for each row. "--" is shown when type is empty or is not 0,
                    // 1 or 2.
                    value = "--";
                    if (StringUtil.isNotEmpty(dataBean.type)) {
                        // Example: type "1" gives 销售过磅 and type "2" gives 厂内集中检.
                        if (dataBean.type.equals("0")) {
                            value = "采购过磅";
                        } else if (dataBean.type.equals("1")) {
                            value = "销售过磅";
                        } else if (dataBean.type.equals("2")) {
                            value = "厂内集中检";
                        }

                    }
                    fBeans.add(new FormBean("过磅类型", value));


                    // Warning content and time come from the bean passed in, not from the detail
                    // response.
                    value = fBean.content;

                    fBeans.add(new FormBean("预警内容", value));


                    value = fBean.cjsj;

                    fBeans.add(new FormBean("预警时间", value));
                    // The opinion row is added only when the passed bean already carries one.
                    if (StringUtil.isNotEmpty(fBean.clbz)) {
                        value = fBean.clbz;
                        fBeans.add(new FormBean("处理意见", value));
                    }


                    jhglContent.setData("基本信息", fBeans);
                    content.addView(jhglContent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 1) {
            // Any code other than 200 does nothing: no toast, and the screen stays open.
            if (FastJsonUtils.getJsonCode(response) == 200) {
                ToastUtil.s(context, "处理成功!");
                // TabFirstEvent makes the pending list fetch its first page again.
                EventBus.getDefault().post(new TabFirstEvent());
                EventBus.getDefault().post(new RefreshNumEvent());
                finish();
            }
        }
    }

    @Override
    protected void request() {
        HashMap<String, Object> request = new HashMap<>();
        request.put("pid", fBean.pId);
        request.put("type", fBean.type);
        get(0, AppConst.SYSLOGFLOWYJGETFLOWYJDETAIL, request);
    }

    @Override
    protected void initView() {
        setTitleStr("计量预警");
        // fBean must be set here before request, onSuccess or the confirm handler use it.
        fBean = (ZongHeBean) getIntent().getSerializableExtra("bean");
        content = findViewById(R.id.jlyj_chuli_content);
        clyj = findViewById(R.id.jlyj_chuli_clyj);
        View cl = findViewById(R.id.jlyj_chuli);
        cl.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                // The update is sent only from confirmClick, after the user accepts the dialog.
                PopUtils.showPop(context, "您确定要处理该预警吗？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("id", fBean.id);
                        map.put("type", fBean.type);
                        map.put("pId", fBean.pId);
                        // The opinion text is read when the user confirms, not when the screen
                        // opens.
                        map.put("clbz", clyj.getText());
                        postAES(1, AppConst.SYSLOGFLOWYJUPDATEDATABYID, map);
                    }
                });

            }
        });

        // appType "0" shows the opinion input and the button. Any other or empty value hides both,
        // which leaves the screen read-only.
        if (StringUtil.isNotEmpty(fBean.appType) && fBean.appType.equals("0")) {
            clyj.setVisibility(View.VISIBLE);
            cl.setVisibility(View.VISIBLE);
        } else {
            clyj.setVisibility(View.GONE);
            cl.setVisibility(View.GONE);
        }


    }

    @Override
    protected int getContentView() {
        return R.layout.activity_yu_jing_chu_li;
    }
}
