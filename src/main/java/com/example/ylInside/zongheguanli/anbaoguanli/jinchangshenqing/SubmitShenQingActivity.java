/*
 * Creates a new gate entry/exit request, or edits an existing one, and submits it to the server.
 * initView registers with EventBus and reads an optional "bean" extra holding the record being
 * edited. Without it, the applicant and phone fields are filled from shared preferences; with it,
 * the fields are filled from the record. Tapping the plate field opens JinChuChangChooseCar, whose
 * ChooseCarEvent arrives in onEventMainThread. Submit validates the fields and sends one tag-0
 * request; on a 200 code onSuccess notifies the first tab and closes the screen.
 */
package com.example.ylInside.zongheguanli.anbaoguanli.jinchangshenqing;

import android.view.View;
import android.widget.EditText;

import com.example.ylInside.R;
import com.example.ylInside.event.TabFirstEvent;
import com.example.ylInside.transport.bean.TransportBean;
import com.example.ylInside.transport.sellTransport.event.ChooseCarEvent;
import com.example.ylInside.view.SelectLayout;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.InputLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class SubmitShenQingActivity extends BaseHttpActivity {
    //车牌号码
    private SelectLayout cphm;
    //车辆信息
    private TransportBean carBean = new TransportBean();
    //申请人
    private InputLayout sqr;
    //联系电话
    private InputLayout lxdh;
    //备注
    private EditText reason;
    //修改时传入的原有数据
    private HashMap<String, Object> fBean;

    @Override
    protected int getContentView() {
        return R.layout.activity_submit_shenqing;
    }

    @Override
    protected void request() {
    }

    //订阅事件接收
    public void onEventMainThread(ChooseCarEvent event) {
        carBean = event.carBean;
        cphm.setText(carBean.zcphm);
    }

    @Override
    protected void onSuccess(int tag, String response) {
        // Only tag 0 is ever requested here; any other response code does nothing and leaves the
        // form open for another try.
        if (tag == 0 && FastJsonUtils.getJsonCode(response) == 200) {
            ToastUtil.s(context, "提交成功！");
            //通知第一个标签页刷新
            EventBus.getDefault().post(new TabFirstEvent());
            finish();
        }
    }

    @Override
    protected void initView() {
        //订阅事件注册
        EventBus.getDefault().register(this);
        //修改内容
        fBean = (HashMap<String, Object>) getIntent().getSerializableExtra("bean");
        //设置标题
        setTitleStr("进出厂申请");
        cphm = findViewById(R.id.jcsq_cphm);
        cphm.setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                openActivity(JinChuChangChooseCar.class);
            }
        });
        sqr = findViewById(R.id.jcsq_sqr);
        lxdh = findViewById(R.id.jcsq_lxdh);
        reason = findViewById(R.id.jcsq_reason);
        reason.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    reason.setBackground(getResources().getDrawable(R.drawable.edit_blue_hollow));
                } else {
                    reason.setBackground(getResources().getDrawable(R.drawable.edit_gray_hollow));
                }
            }
        });
        if (fBean == null) {
            sqr.setText(SharedPreferencesUtil.getString("name"));
            lxdh.setText(SharedPreferencesUtil.getString("userName"));
        } else {//将原有数据设置到控件里
            carBean.zcphm = String.valueOf(fBean.get("zcphm"));
            cphm.setText(carBean.zcphm);
            sqr.setText(fBean.get("tjrName"));
            lxdh.setText(fBean.get("lxdh"));
            reason.setText(StringUtil.isNotEmpty(String.valueOf(fBean.get("content"))) ? String.valueOf(fBean.get("content")) : "");
        }
        findViewById(R.id.jcsq_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Checks run in order and stop at the first empty field with its own toast; the
                // reason field is optional and may be sent empty.
                if (StringUtil.isEmpty(cphm.getText())) {
                    ToastUtil.s(context, "请选择车牌号码");
                    return;
                }
                if (StringUtil.isEmpty(sqr.getText())) {
                    ToastUtil.s(context, "请输入申请人姓名");
                    return;
                }
                if (StringUtil.isEmpty(lxdh.getText())) {
                    ToastUtil.s(context, "请输入联系电话");
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("zcphm", carBean.zcphm);
                map.put("type", "5");//类型的意思  5表示进出厂申请
                map.put("tjrId", SharedPreferencesUtil.getString("userId"));
                map.put("tjrName", sqr.getText());
                map.put("lxdh", lxdh.getText());
                map.put("content", reason.getText().toString().trim());
                // Every request carries the same deptId, whatever user is logged in.
                map.put("deptId", "1002A1100000000002E9");
                //判断是修改还是新增
                boolean isUp = false;
                // Update is used only when the edited record has a non-empty id; otherwise the
                // same map goes to the save endpoint, so exactly one request is sent.
                if (fBean != null && !StringUtil.isEmpty(String.valueOf(fBean.get("id")))) {
                    isUp = true;
                    map.put("id", fBean.get("id"));
                    postAES(0, AppConst.ZHGLGATERECORDUPDATEDATABYID, map);
                }
                if (!isUp) {
                    postAES(0, AppConst.ZHGLGATERECORDSAVEDATA, map);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from holding a reference to the closed activity and calling
        // it later.
        super.onDestroy();
        //订阅事件注销
        EventBus.getDefault().unregister(this);
    }
}
