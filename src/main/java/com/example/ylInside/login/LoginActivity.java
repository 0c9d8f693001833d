/*
 * Signs a user in with an account and password, saving both plus the returned token in shared
 * preferences and opening MainActivity on success. Two text-change streams are combined into a
 * FormBean that tints the login button, shows or hides the password-visibility icon and is read by
 * onClick. Login is posted through postForRsa as request 0; a response with code 201 asks for
 * confirmation and resends with the login flag set to "1". In non-production builds a dialog lets
 * the user pick the server base, written into Const.URL. When agreeYsxy is not set, request shows
 * the ysxy pop, whose confirmation calls setPermission.
 */
package com.example.ylInside.login;

import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.ylInside.R;
import com.example.ylInside.bean.UserBean;
import com.example.ylInside.main.MainActivity;
import com.example.ylInside.view.SelectLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.TokenBean;
import com.dorverix.lyklibrary.util.DrawableUtils;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.dics.DictionaryBean;
import com.dorverix.lyklibrary.view.ContentItem;
import com.dorverix.lyklibrary.view.MyTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;

public class LoginActivity extends BaseHttpActivity implements View.OnClickListener {

    private EditText phone, password;
    private View login;

    private FormBean formBean = new FormBean();
    /**
     * Whether the password text is currently shown in plain form; flipped on each accepted tap of
     * the visibility icon.
     */
    private boolean pwdIsVisible = false;
    private Disposable subscribe;
    private ImageView seePassword;
    private ArrayList<DictionaryBean> ipList;
    private SelectLayout chooseIp;
    /**
     * Limits doFailSomething to one extra permission request, so repeated refusals do not loop.
     */
    private boolean permissionRetried = false;

    @Override
    protected void onSuccess(int requestCode, String response) {
        // Only request 0, the login, is handled; parse failures are printed and otherwise ignored.
        if (requestCode == 0) {
            try {
                TokenBean userBean = FastJsonUtils.getDataBean(response, TokenBean.class);
                if (userBean.isSuccess()) {
                    // The token, trimmed account and trimmed password are saved, and initview
                    // reads the last two to prefill the fields on the next visit.
                    SharedPreferencesUtil.put("token", userBean.token);
                    SharedPreferencesUtil.put("userName", phone.getText().toString().trim());
                    SharedPreferencesUtil.put("passWord", password.getText().toString().trim());
                    openActivity(MainActivity.class);
                    finish();
                } else if (userBean.code == 201) {
                    PopUtils.showPop(context, "当前账号已经登陆，确定还要继续登陆吗？", new PopConfirmClick() {
                        @Override
                        public void confirmClick() {
                            doLogin("1");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void request() {
        // If agreeYsxy is already true nothing happens here; otherwise permissions are requested
        // only after the user confirms the pop.
        if (!SharedPreferencesUtil.getBoolean("agreeYsxy")) {
            PopUtils.showYsxyPop(context, new PopConfirmClick() {
                @Override
                public void confirmClick() {
                    setPermission();
                }
            });
        }
    }

    /**
     * Invoked through the PermissionFail annotation when the permission request with code 100 is
     * refused.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Asks for the permissions once more after the first refusal.
        if (!permissionRetried) {
            permissionRetried = true;
            setPermission();
        }
    }

    @Override
    protected void initView() {

        hideTitle();
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);// 禁用滑动退出
        initview();
        // Choices for the server dialog: each entry's code holds a base URL and its text holds the
        // label shown with it.
        ipList = new ArrayList<>();
        ipList.add(new DictionaryBean("http://203.0.113.123:8090/", "开发甲"));
        ipList.add(new DictionaryBean("http://203.0.113.127:8090/", "开发乙"));
        ipList.add(new DictionaryBean("http://172.16.1.161:8090/", "开发乙蒲公英"));
        ipList.add(new DictionaryBean("http://203.0.113.31/", "31测试"));
        ipList.add(new DictionaryBean("http://www.production.example/", "正式"));
        // Because initview has already prefilled saved values and textChanges emits the current
        // text on subscription, those values are validated and the button tinted right away.
        subscribe = Observable.combineLatest(
                RxTextView.textChanges(phone),
                RxTextView.textChanges(password),
                new BiFunction<CharSequence, CharSequence, FormBean>() {
                    @Override
                    public FormBean apply(CharSequence phone, CharSequence pass) throws Exception {
                        FormBean bean = new FormBean();
                        // Checks stop at the first failure, so tips names the account before the
                        // password; when both pass, the bean keeps its default canSubmit and tips.
                        if (StringUtil.isEmpty(phone.toString().trim())) {
                            bean.tips = "请输入您的账号";
                            bean.canSubmit = false;
                        } else if (StringUtil.isEmpty(pass.toString().trim())) {
                            bean.tips = "请输入您的密码";
                            bean.canSubmit = false;
                        }
                        // The icon's visibility depends only on the password: it is hidden
                        // whenever the trimmed password is empty, even if the account is also
                        // empty.
                        if (StringUtil.isEmpty(pass.toString().trim())) {
                            seePassword.setVisibility(View.GONE);
                        } else {
                            seePassword.setVisibility(View.VISIBLE);
                        }
                        return bean;
                    }
                }
        ).subscribe(new Consumer<FormBean>() {
            @Override
            public void accept(FormBean formBean) throws Exception {
                LoginActivity.this.formBean = formBean;
                if (formBean.canSubmit) {
                    login.setBackground(getResources().getDrawable(R.drawable.button_click_bg));
                } else {
                    login.setBackground(getResources().getDrawable(R.drawable.button_bg));
                }
            }
        });
    }


    private void initview() {
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        seePassword = findViewById(R.id.see_password);
        seePassword.setOnClickListener(this);
        login = findViewById(R.id.login);
        login.setOnClickListener(this);
        chooseIp = findViewById(R.id.login_choose_ip);
        chooseIp.setOnClickListener(this);
        // The chooser starts out showing the current Const.URL.
        chooseIp.setText(Const.URL);

        // The saved account is written back and the cursor placed after its last character.
        if (StringUtil.isNotEmpty(SharedPreferencesUtil.getString("userName"))) {
            phone.setText(SharedPreferencesUtil.getString("userName"));
            phone.setSelection(SharedPreferencesUtil.getString("userName").length());
        }
        if (StringUtil.isNotEmpty(SharedPreferencesUtil.getString("passWord"))) {
            password.setText(SharedPreferencesUtil.getString("passWord"));
        }
        // The "_t" icon shows while the field has focus or holds non-blank text; "_f" appears only
        // when it loses focus while blank. The password listener below follows the same rule.
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phone.setCompoundDrawables(DrawableUtils.getLYKDrawable(context, R.drawable.login_phone_t), null, null, null);
                } else if (!StringUtil.isEmpty(phone.getText().toString().trim())) {
                    phone.setCompoundDrawables(DrawableUtils.getLYKDrawable(context, R.drawable.login_phone_t), null, null, null);

                } else {
                    phone.setCompoundDrawables(DrawableUtils.getLYKDrawable(context, R.drawable.login_phone_f), null, null, null);

                }
            }
        });
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    password.setCompoundDrawables(DrawableUtils.getLYKDrawable(context, R.drawable.login_password_t), null, null, null);
                } else if (!StringUtil.isEmpty(password.getText().toString().trim())) {
                    password.setCompoundDrawables(DrawableUtils.getLYKDrawable(context, R.drawable.login_password_t), null, null, null);
                } else {
                    password.setCompoundDrawables(DrawableUtils.getLYKDrawable(context, R.drawable.login_password_f), null, null, null);
                }
            }
        });
        // Const.isShengChan also makes onClick ignore taps on the chooser, so hiding it here is
        // not the only guard.
        if (Const.isShengChan) {
            ((MyTextView) findViewById(R.id.login_logo_name)).setText("示例企业版");
            chooseIp.setVisibility(View.GONE);
        } else {
            ((MyTextView) findViewById(R.id.login_logo_name)).setText("示例企业版(测试)");
            chooseIp.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.login_forget_password).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                openActivity(ForgetPassWordActivity.class);
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (NoDoubleClick.isNoFast()) {
            switch (v.getId()) {
                case R.id.login:
                    if (formBean == null) return;
                    if (formBean.canSubmit) {
                        doLogin("0");
                    } else {
                        ToastUtil.s(context, formBean.tips);
                    }
                    break;
                case R.id.see_password:
                    // Taps are ignored while the trimmed password is empty, so pwdIsVisible stays
                    // unchanged.
                    if (StringUtil.isEmpty(password.getText().toString().trim())) {
                        return;
                    }
                    if (!pwdIsVisible) {
                        seePassword.setImageDrawable(getResources().getDrawable(R.drawable.login_see_t));
                        password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        seePassword.setImageDrawable(getResources().getDrawable(R.drawable.login_see_f));
                        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    //这是由于EditText对于光标所在位置进行了处理,所以只有我们每次处理完你需要操作的工作后对光标进行重新定到底部来达到一个解决需求的效果
                    password.setSelection(password.getText().toString().length());
                    pwdIsVisible = !pwdIsVisible;//每点击一次反转一次
                    break;
                case R.id.login_choose_ip:
                    // Repeats the production check, so the dialog cannot open even if the hidden
                    // chooser receives a click.
                    if (Const.isShengChan) {
                        return;
                    }
                    showIp();
                    break;
            }
        }
    }

    /**
     * Builds the server dialog from the rich_pop layout: one ContentItem per ipList entry, stacked
     * vertically under a 14dp top margin, with the confirm button hidden so choosing an item or
     * cancelling are the only exits.
     */
    private void showIp() {
        final View view1 = LayoutInflater.from(context).inflate(R.layout.rich_pop, null);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.normalDialog)
                .setCancelable(true)
                .setView(view1)
                .show();
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = StringUtil.dp2px(context, 14);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (DictionaryBean item : ipList
        ) {
            ContentItem contentItem = new ContentItem(context);
            contentItem.setFont(item.text);
            contentItem.setContent(item.code);
            contentItem.setOnClickListener(new NoFastClickListener() {
                @Override
                protected void onNoFastClick(View v) {
                    // The chooser shows the chosen base alone, while Const.URL becomes that base
                    // followed by "api/".
                    chooseIp.setText(((ContentItem) v).getContent());
                    Const.URL = chooseIp.getText() + "api/";
                    dialog.dismiss();
                }
            });
            layout.addView(contentItem);
        }

        ((FrameLayout) view1.findViewById(R.id.rich_content)).addView(layout);
        view1.findViewById(R.id.rich_confirm).setVisibility(View.GONE);
        ((MyTextView) view1.findViewById(R.id.rich_poptv)).setText("选择IP");
    }

    /**
     * islogin is "0" from the login button and "1" after the 201 confirmation; roleId is always
     * "2", and the reply returns to onSuccess as request 0.
     */
    private void doLogin(String islogin) {
        UserBean bean = new UserBean();
        bean.passWord = password.getText().toString().trim();
        bean.userName = phone.getText().toString().trim();
        bean.isLogin = islogin;
        bean.roleId = "2";
        postForRsa(0, AppConst.LOGIN, bean);
    }

    @Override
    protected void onDestroy() {
        // Disposed so the combined stream stops updating views after the activity is destroyed.
        super.onDestroy();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }
}
