/*
 * Lets a user reset a forgotten password in two steps: request a verification code for an
 * 11-character phone entry, then submit a new password with that code. Four text-change streams
 * are combined into a FormBean that tints the submit button and is kept in a field for the click
 * handler. Clicks on the send-code view are filtered, post request 0 and drive a countdown that
 * keeps the view disabled. onSuccess stores the code response in numBean, which onClick checks
 * against the form before posting request 1; initView wires both streams and must run before any
 * click.
 */
package com.example.ylInside.login;

import android.view.View;
import android.widget.TextView;

import com.example.ylInside.R;
import com.example.ylInside.bean.UserBean;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.view.InputLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ForgetPassWordActivity extends BaseHttpActivity implements View.OnClickListener {
    private InputLayout phone, countnum, password, confirmPassword;
    private TextView sendNum;
    private TextView goNext;

    /**
     * Replaced by the combined stream on every text change; it starts as a fresh bean so the field
     * is never null before the first emission.
     */
    private FormBean formBean = new FormBean();
    private Disposable subscribe;

    @Override
    protected void initView() {
        setTitleStr("忘记密码");
        initview();
        controlNum();
        // combineLatest emits only after all four streams have produced a value; textChanges emits
        // the current text on subscription, so a first validation result arrives as soon as this
        // subscribes.
        subscribe = Observable.combineLatest(
                RxTextView.textChanges(phone.getInputEditText()),
                RxTextView.textChanges(countnum.getInputEditText()),
                RxTextView.textChanges(password.getInputEditText()),
                RxTextView.textChanges(confirmPassword.getInputEditText()),
                new Function4<CharSequence, CharSequence, CharSequence, CharSequence, FormBean>() {
                    @Override
                    public FormBean apply(CharSequence phone, CharSequence num, CharSequence pass, CharSequence con) throws Exception {
                        // Checks run in field order and stop at the first failure, so tips always
                        // names the earliest problem; when every check passes, the bean keeps its
                        // default canSubmit and tips.
                        FormBean bean = new FormBean();
                        if (StringUtil.isEmpty(phone.toString().trim())) {
                            bean.tips = "请输入您的手机号码";
                            bean.canSubmit = false;
                        } else if (StringUtil.isEmpty(num.toString().trim())) {
                            bean.tips = "请输入验证码";
                            bean.canSubmit = false;
                        } else if (StringUtil.isEmpty(pass.toString().trim())) {
                            bean.tips = "请输入您的密码";
                            bean.canSubmit = false;
                        } else if (StringUtil.isEmpty(con.toString().trim())) {
                            bean.tips = "请输入您的确认密码";
                            bean.canSubmit = false;
                        } else if (!pass.toString().trim().equals(con.toString().trim())) {
                            bean.tips = "两次密码输入不一致";
                            bean.canSubmit = false;
                        }
                        return bean;
                    }
                }
        ).subscribe(new Consumer<FormBean>() {
            @Override
            public void accept(FormBean formBean) throws Exception {
                // Stored so onClick reads the latest validation result without re-checking the
                // four fields itself.
                ForgetPassWordActivity.this.formBean = formBean;
                if (formBean.canSubmit) {
                    goNext.setBackground(getResources().getDrawable(R.drawable.button_click_bg));
                } else {
                    goNext.setBackground(getResources().getDrawable(R.drawable.button_bg));
                }
            }
        });
    }

    private void initview() {
        phone = findViewById(R.id.phone);
        countnum = findViewById(R.id.countnum);
        sendNum = findViewById(R.id.sendNum);
        password = findViewById(R.id.password);
        confirmPassword = findViewById(R.id.confirmPassword);
        goNext = findViewById(R.id.goNext);
        goNext.setOnClickListener(this);
    }

    /**
     * Number of countdown ticks, and also the first number shown on the send-code view right after
     * a click.
     */
    private int MAX_COUNT_TIME = 30;
    private Observable<Long> mObservableCountTime;
    private Disposable mDisposable;
    private Consumer<Long> mConsumerCountTime;

    private void controlNum() {
        // throttleFirst keeps only the first click in any one-second window; the first flatMap
        // turns a failed phone check into an empty stream, so no request or countdown starts for
        // that click.
        mObservableCountTime = RxView.clicks(sendNum)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Object o) throws Exception {
                        String phones = phone.getText().toString().trim();
                        if (StringUtil.isEmpty(phones)) {
                            ToastUtil.s(context, "请您输入手机号");
                            return Observable.empty();
                        }
                        // Only the length is checked: any 11-character entry passes, while 10 or
                        // 12 characters show this message.
                        if (StringUtil.isNotEmpty(phones) && phones.length() != 11) {
                            ToastUtil.s(context, "请您输入正确的手机号");
                            return Observable.empty();
                        }
                        return Observable.just(true);
                    }
                }).flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object o) throws Exception {
                        // Disabling the view before the request blocks new clicks while the
                        // countdown runs; it is re-enabled only in mConsumerCountTime once the
                        // count reaches 0.
                        RxView.enabled(sendNum).accept(false);
                        RxTextView.text(sendNum).accept(MAX_COUNT_TIME + "秒后重试");
                        UserBean bean = new UserBean();
                        bean.userName = phone.getText().toString().trim();
                        bean.isUser = "0";
                        // The reply comes back to onSuccess with request index 0.
                        post(0, AppConst.SENDCODE, bean);
                        // Emits ticks 0 to 29 every two seconds on the io scheduler; the map turns
                        // tick n into 30 - (n + 1), so the text goes 29, 28, down to 0, and that
                        // final tick re-enables the view about 60 seconds after the click.
                        return Observable.interval(2, TimeUnit.SECONDS, Schedulers.io())
                                .take(MAX_COUNT_TIME)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        return MAX_COUNT_TIME - (aLong + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        mConsumerCountTime = new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (aLong == 0) {
                    RxView.enabled(sendNum).accept(true);
                    RxTextView.text(sendNum).accept("获取验证码");
                } else {
                    RxTextView.text(sendNum).accept(aLong + " 秒后重试");
                }
            }
        };
        // Kept so onDestroy can stop the click stream and any running countdown.
        mDisposable = mObservableCountTime.subscribe(mConsumerCountTime);
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are disposed so the streams stop touching views after the activity is
        // destroyed.
        super.onDestroy();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void request() {

    }

    /**
     * Response of the last successful code request; it stays null until one arrives, and onClick
     * refuses to submit without it.
     */
    private UserBean numBean;

    @Override
    protected void onSuccess(int requestIndex, String response) {
        // Request 0 is the code request; only a successful response replaces numBean, and parse
        // failures are printed and otherwise ignored.
        if (requestIndex == 0) {
            try {
                UserBean userBean = FastJsonUtils.getDataBean(response, UserBean.class);
                if (userBean.isSuccess()) {
                    numBean = userBean;
                    ToastUtil.s(context, "发送成功！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Request 1 is the password update; a successful response closes this screen.
            if (requestIndex == 1) {
                UserBean userBean = FastJsonUtils.getDataBean(response, UserBean.class);
                if (userBean.isSuccess()) {
                    ToastUtil.s(context, "操作成功！");
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (NoDoubleClick.isNoFast()) {
            switch (v.getId()) {
                case R.id.goNext:
                    if (formBean == null) return;
                    if (formBean.canSubmit) {
                        // Three checks run against the stored code response: it must exist with a
                        // userName, that userName must equal the current phone text, so changing
                        // the number after sending requires a new code, and its num must equal the
                        // entered code.
                        if (numBean == null || StringUtil.isEmpty(numBean.userName)) {
                            ToastUtil.s(context, "请您先获取验证码");
                            return;
                        }
                        if (!numBean.userName.equals(phone.getText().toString().trim())) {
                            ToastUtil.s(context, "当前手机号码与该验码不符，请重新获取");
                            return;
                        }
                        if (!numBean.num.equals(countnum.getText().toString().trim())) {
                            ToastUtil.s(context, "验证码不正确");
                            return;
                        }
                        UserBean bean = new UserBean();
                        bean.userName = phone.getText().toString().trim();
                        bean.passWord = password.getText().toString().trim();
                        bean.num = countnum.getText().toString().trim();
                        post(1, AppConst.UPDATEFORGOTPASSWORD, bean);
                    } else {
                        // Shows the message for the first failing field chosen by the combined
                        // stream.
                        ToastUtil.s(context, formBean.tips);
                    }
                    break;
            }
        }
    }
}
