/*
 * Screen for changing the user's password. Pressing submit checks the fields in order: old, new
 * and confirm must each be non-empty, and new must equal confirm. The first failure shows a toast
 * and stops. When all checks pass, request 0 is sent through postAES with the stored user id and
 * user name plus both passwords. A response code of 200 saves the new password under "passWord"
 * and calls loginAgain on the application instance, so the user must sign in again.
 */
package com.example.ylInside.main.mine;

import android.view.View;

import com.example.ylInside.R;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.XYApplication;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.InputLayout;

import java.util.HashMap;

public class ChangePasswordActivity extends BaseHttpActivity {

    private InputLayout oldPass, newPass, confirmPass;

    @Override
    protected int getContentView() {
        return R.layout.activity_change_password;
    }

    /**
     * Nothing is loaded when the screen opens; the only request is sent by the submit button.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestcode, String json) {
        // Only code 200 is treated as success; with any other code this method does nothing and
        // the form stays as it is.
        if (requestcode == 0 && FastJsonUtils.getJsonCode(json) == 200) {
            ToastUtil.s(context, "修改成功，请重新登录");
            // The new password is read from the field when the response arrives, not when it was
            // sent, and it is stored before loginAgain runs.
            SharedPreferencesUtil.put("passWord", newPass.getText());
            XYApplication.instance.loginAgain();
        }
    }

    @Override
    protected void initView() {
        setTitleStr("修改密码");
        oldPass = findViewById(R.id.change_password_old);
        newPass = findViewById(R.id.change_password_new);
        confirmPass = findViewById(R.id.change_password_confirm);
        findViewById(R.id.change_password_submit).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                if (StringUtil.isEmpty(oldPass.getText())) {
                    ToastUtil.s(context, "请输入原密码");
                    return;
                }

                if (StringUtil.isEmpty(newPass.getText())) {
                    ToastUtil.s(context, "请输入新密码");
                    return;
                }

                if (StringUtil.isEmpty(confirmPass.getText())) {
                    ToastUtil.s(context, "请再次输入新密码");
                    return;
                }

                // Exact, case-sensitive comparison: "abc1" and "abc1 " count as different.
                if (!newPass.getText().equals(confirmPass.getText())) {
                    ToastUtil.s(context, "两次密码输入不一致");
                    return;
                }
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", SharedPreferencesUtil.getString("userId"));
                params.put("passWord", newPass.getText());
                params.put("userName", SharedPreferencesUtil.getString("userName"));
                // The key "olderPassWord" carries the old password, and "passWord" carries the new
                // one.
                params.put("olderPassWord", oldPass.getText());
                postAES(0, AppConst.USERUPDATEPASSWORD, params);
            }
        });

    }
}
