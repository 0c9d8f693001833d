/*
 * Lets the signed-in user move the account to a new phone number. A tap on the auth-code field's
 * button checks the typed number, disables the button, posts request 0 to send a code and runs a
 * per-second countdown on the button text. A successful reply is kept in numBean. Saving asks for
 * confirmation, then checks the fields against numBean before posting request 1 with AES. Success
 * forces a fresh login. The countdown subscription is held in mDisposable until onDestroy disposes
 * it.
 */
package com.example.ylInside.main.mine;

import android.view.View;

import com.example.ylInside.R;
import com.example.ylInside.bean.UserBean;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.XYApplication;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.InputLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ChangePhoneActivity extends BaseHttpActivity {

    private InputLayout newPhone, authCode, passWord;
    /**
     * Countdown length in seconds; it sets both the number of interval ticks taken and the first
     * label shown on the button.
     */
    private int MAX_COUNT_TIME = 20;//获取验证码间隔
    private Observable<Long> mObservableCountTime;
    private Consumer<Long> mConsumerCountTime;
    private Disposable mDisposable;

    @Override
    protected int getContentView() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void request() {

    }

    /**
     * Holds the bean from the last successful request 0. save compares its userName and num
     * against the inputs, so a code must be fetched before saving.
     */
    private UserBean numBean;

    @Override
    protected void onSuccess(int requestcode, String json) {
        // Request codes 0 and 1 match the post in controlNum and the postAES in save.
        if (requestcode == 0) {
            try {
                UserBean bean = FastJsonUtils.getDataBean(json, UserBean.class);
                if (bean.isSuccess()) {
                    numBean = bean;
                    ToastUtil.s(context, "发送成功！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestcode == 1) {
            int code = FastJsonUtils.getJsonCode(json);
            // Only code 200 counts as success; any other code leaves the screen as it is, with no
            // message from this method.
            if (code == 200) {
                ToastUtil.s(context, "修改成功，请您重新登录！");
                XYApplication.instance.loginAgain();
            }
        }
    }

    @Override
    protected void initView() {
        setTitleStr("更换手机");
        newPhone = findViewById(R.id.confirm_newPhone);
        authCode = findViewById(R.id.confirm_authCode);
        passWord = findViewById(R.id.confirm_passWord);
        findViewById(R.id.confirm_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NoDoubleClick filters rapid repeat taps before the confirmation popup is shown.
                if (NoDoubleClick.isNoFast())
                    PopUtils.showPop(context, "您确定要更换手机么？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            save();
                        }
                    });
            }
        });
        // The countdown pipeline is wired once, when the view is built.
        controlNum();
    }

    /**
     * The checks run in order: the three fields must be non-empty, a code must have been fetched,
     * the phone must be the one the code was sent to, and the typed code must equal numBean.num.
     */
    private void save() {
        if (StringUtil.isEmpty(newPhone.getText())) {
            ToastUtil.s(context, "请您输入手机号码");
            return;
        }
        if (StringUtil.isEmpty(authCode.getText())) {
            ToastUtil.s(context, "请您输入验证码");
            return;
        }
        if (StringUtil.isEmpty(passWord.getText())) {
            ToastUtil.s(context, "请您输入密码");
            return;
        }
        if (numBean == null || StringUtil.isEmpty(numBean.userName)) {
            ToastUtil.s(context, "请您先获取验证码");
            return;
        }
        // Catches the case where the number was edited after the code was sent.
        if (!numBean.userName.equals(newPhone.getText())) {
            ToastUtil.s(context, "当前手机号码与该验码不符，请重新获取");
            return;
        }
        if (!numBean.num.equals(authCode.getText())) {
            ToastUtil.s(context, "验证码不正确");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The account id comes from the userId entry in shared preferences, not from the form.
        params.put("id", SharedPreferencesUtil.getString("userId"));
        params.put("userName", newPhone.getText());
        params.put("passWord", passWord.getText());
        params.put("num", authCode.getText());
        postAES(1, AppConst.UPDATEREPLACEACC, params);
    }

    private void controlNum() {
        // throttleFirst passes the first click and drops any further clicks within the next
        // second.
        mObservableCountTime = RxView.clicks(authCode.button)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {

                    @Override
                    public ObservableSource<Boolean> apply(Object o) throws Exception {
                        // An invalid number emits nothing, so neither the code request nor the
                        // countdown starts for that click.
                        String phone = newPhone.getText();
                        if (StringUtil.isEmpty(phone)) {
                            ToastUtil.s(context, "请您输入手机号");
                            return Observable.empty();
                        } else if (StringUtil.isNotEmpty(phone) && phone.length() != 11) {
                            ToastUtil.s(context, "请您输入正确的手机号");
                            return Observable.empty();
                        }
                        return Observable.just(true);
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object o) throws Exception {

                        // The button is disabled before the request is posted, so taps during the
                        // countdown cannot start a second run.
                        RxView.enabled(authCode.button).accept(false);
                        RxTextView.text(authCode.button).accept(MAX_COUNT_TIME + "秒后重试");

                        UserBean bean = new UserBean();
                        bean.userName = newPhone.getText();
                        bean.isUser = "1";
                        // The code request runs separately from this stream, and its reply arrives
                        // in onSuccess with request code 0.
                        post(0, AppConst.SENDCODE, bean);
                        // Observable.interval 开启计时任务 每秒发射一个事件
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                .take(MAX_COUNT_TIME) //设置上限
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        // Ticks 0 to 19 map to 19 down to 0 when the count is 20.
                                        // take ends the stream after the tick that yields 0.
                                        return MAX_COUNT_TIME - (aLong + 1);//倒计时设计
                                    }
                                });
                    }
                }).observeOn(AndroidSchedulers.mainThread());
        mConsumerCountTime = new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // 0 is the last value emitted, so it restores the button's label and enabled
                // state.
                if (aLong == 0) {
                    RxView.enabled(authCode.button).accept(true);
                    RxTextView.text(authCode.button).accept("获取验证码");
                } else {
                    RxTextView.text(authCode.button).accept(aLong + " 秒后重试");
                }
            }
        };
        // The disposable is kept so onDestroy can stop the click and interval subscription.
        mDisposable = mObservableCountTime.subscribe(mConsumerCountTime);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a countdown still running on the io scheduler, so it cannot update the
        // button after the activity is gone.
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
    }
}
