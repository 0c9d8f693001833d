/*
 * Fragment base that sends HTTP requests through OkHttpUtils and routes each result to the
 * subclass by an integer request code. Every request method builds its URL from Const.getUrl(), or
 * a given server address, plus a path, adds paging fields, the stored userId or both, and attaches
 * a callback. In all methods but getNoLoading, onBefore shows the loading view, onError hides it
 * and calls onFailure, and onResponse hides it and hands the body to onSuccess only while the host
 * Activity is alive. postAES instead posts a JSON body encrypted with a stored AES key. initHttp
 * and a tap on the failure view both run the abstract request(), and a separate LoadingDialog is
 * driven by showDialog and cancelDialog.
 */
package com.dorverix.lyklibrary;

import android.util.Log;

import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.GetErroPlantX;
import com.dorverix.lyklibrary.util.MyLog;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.jiami.Aes;
import com.dorverix.lyklibrary.view.LoadingDialog;
import com.dorverix.lyklibrary.view.NetworkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public abstract class BaseHttpFragment extends BaseTitleFragment {
    /**
     * 是否显示加载中框
     */
    private boolean isShowLoading = true;
    private boolean isShowDialog = true;
    private int mRequestCode = -1;
    /**
     * Loading starts here, so a subclass puts all its request calls in request(). The same method
     * is rerun from the failure view.
     */
    @Override
    protected void initHttp() {
        request();
    }

    protected abstract void request();

    /**
     * Content type of the string body posted by postAES.
     */
    protected MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * 发送AesPost方式请求，参数加密后提交
     *
     * @param requestCode 请求码
     * @param url         url
     * @param c           待加密的参数对象
     */
    protected void postAES(final int requestCode, String url, Object c) {
        // The key is read from SharedPreferences under "aesKey". If it is empty, a toast is shown
        // and nothing is sent, so no callback runs for this request code.
        String aesKey = SharedPreferencesUtil.getString("aesKey");
        if (StringUtil.isEmpty(aesKey)) {
            ToastUtil.s(context, "获取aesKey失败！");
            return;
        }
        String fullUrl = Const.getUrl() + url;
        String encrypted = "";
        String json = "";
        // A null c leaves json as "", and that empty string is still encrypted and sent.
        if (null != c) {
            json = FastJsonUtils.toJson(c);
        }
        // If encryption throws, the exception is only logged and encrypted stays "", so the
        // request still goes out with an empty encrydata.
        try {
            encrypted = Aes.aes_encrypt(aesKey, json);
        } catch (Exception e) {
            Log.e("AES", "post: 解密错误" + e);
        }
        // The server receives a one-field JSON object, {"encrydata":"<ciphertext>"}, posted with
        // mediaType.
        HashMap map = new HashMap<>();
        map.put("encrydata", encrypted);
        String json1 = FastJsonUtils.toJson(map);
        MyLog.e("post方法参数为:" + fullUrl + "?" + json + "密文:" + encrypted);
        OkHttpUtils
                .postString()
                .url(fullUrl)
                .content(json1)
                .mediaType(mediaType)
                .build()
                .execute(new XYStringCallback() {
                    // onFinish runs before onFailure, so the loading view is hidden before the
                    // failure toast appears.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (null != e) {
                            MyLog.e("Exception:" + e.getMessage());
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The loading view is hidden even when the Activity is gone. Only
                        // onSuccess is skipped when context is null or finishing.
                        onFinish(requestCode);
                        MyLog.e("aeSonResponse:" + response);
                        if (context != null && !context.isFinishing()) {
                            onSuccess(requestCode, response);
                        } else {
                            MyLog.e("activity 已经销毁！");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // Shows the loading view, or the no-network dialog, before the request is
                        // sent.
                        onMyStart();
                    }
                });
    }

    /**
     * 发送加上id的get方式请求
     *
     * @param requestCode 请求码
     * @param url         网址
     * @param pn          分页的页码
     */
    protected void get(final int requestCode, String url, int pn) {
        // Paged request with a fixed sort. For pn = 2 it sends pageNum=2, pageSize from the
        // page_size string resource, sortKey=cjsj, sortOrder=desc and the stored userId.
        String fullUrl = Const.getUrl() + url;
        MyLog.e("get方法参数为:" + fullUrl);
        OkHttpUtils.get().url(fullUrl)
                .addParams("pageNum", String.valueOf(pn))
                .addParams("pageSize", getString(R.string.page_size))
                .addParams("sortKey", "cjsj")
                .addParams("sortOrder", "desc")
                .addParams("userId", SharedPreferencesUtil.getString("userId"))
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (null != e) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + response);
                        if (context != null && !context.isFinishing()) {
                            onSuccess(requestCode, response);
                        } else {
                            MyLog.e("activity 已经销毁！");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }

    /**
     * 发送get方式请求
     *
     * @param requestCode 请求码
     * @param url         网址
     */
    protected void get(final int requestCode, String url) {
        // No paging fields. Only the stored userId is added as a query parameter.
        String fullUrl = Const.getUrl() + url;

        OkHttpUtils.get().url(fullUrl)
                .addParams("userId", SharedPreferencesUtil.getString("userId"))
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (null != e) {
                            MyLog.e("Exception:" + e.getMessage());
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + response);
                        if (context != null && !context.isFinishing()) {
                            onSuccess(requestCode, response);
                        } else {
                            MyLog.e("activity 已经销毁！");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }

    /**
     * 发送加上id的分页get方式请求
     *
     * @param requestCode 请求码
     * @param url         网址
     * @param map         参数集合
     * @param pn          分页的页码
     */
    protected void get(final int requestCode, String url, HashMap<String, Object> map, int pn) {
        // Paging fields and userId are added first, then every map entry.
        String fullUrl = Const.getUrl() + url;
        GetBuilder builder = OkHttpUtils.get();
        builder.addParams("pageNum", String.valueOf(pn))
                .addParams("pageSize", getString(R.string.page_size))
                .addParams("userId", SharedPreferencesUtil.getString("userId"));
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Each value is turned into text by concatenation, so 5 becomes "5" and a null value
            // becomes "null".
            builder.addParams(entry.getKey(), entry.getValue() + "");
        }
        MyLog.e("get方法参数为:" + fullUrl + map);
        builder.url(fullUrl)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (null != e) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + response);
                        if (context != null && !context.isFinishing()) {
                            onSuccess(requestCode, response);
                        } else {
                            MyLog.e("activity 已经销毁！");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }
   /**
     * 向其他地址发送加上id的分页get方式请求
     *
     * @param requestCode 请求码
     * @param otherUrl    服务器地址
     * @param url         网址
     * @param map         参数集合
     * @param pn          分页的页码
     */
    protected void getOtherUrl(final int requestCode,String otherUrl, String url, HashMap<String, Object> map, int pn) {
        // otherUrl takes the place of Const.getUrl() and is joined to url with no separator, so
        // exactly one of them should carry the joining slash.
        String fullUrl = otherUrl + url;
        GetBuilder builder = OkHttpUtils.get();
        builder.addParams("pageNum", String.valueOf(pn))
                .addParams("pageSize", getString(R.string.page_size))
                .addParams("userId", SharedPreferencesUtil.getString("userId"));
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue() + "");
        }
        MyLog.e("get方法参数为:" + fullUrl + map);
        builder.url(fullUrl)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (null != e) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + response);
                        if (context != null && !context.isFinishing()) {
                            onSuccess(requestCode, response);
                        } else {
                            MyLog.e("activity 已经销毁！");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }

    /**
     * 发送没有id的分页get方式请求
     *
     * @param requestCode 请求码
     * @param url         网址
     * @param map         参数集合
     * @param pn          分页的页码
     */
    protected void getNoId(final int requestCode, String url, HashMap<String, Object> map, int pn) {
        // Same as the paged map variant of get, except that userId is not added.
        String fullUrl = Const.getUrl() + url;
        GetBuilder builder = OkHttpUtils.get();
        builder.addParams("pageNum", String.valueOf(pn))
                .addParams("pageSize", getString(R.string.page_size));
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue() + "");
        }
        MyLog.e("get方法参数为:" + fullUrl + map);
        builder.url(fullUrl)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (null != e) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + response);
                        if (context != null && !context.isFinishing()) {
                            onSuccess(requestCode, response);
                        } else {
                            MyLog.e("activity 已经销毁！");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }

    /**
     * 发送加上id不分页的get方式请求
     *
     * @param requestCode 请求码
     * @param url         网址
     * @param map         参数集合
     */
    protected void get(final int requestCode, String url, Map<String, ?> map) {
        // Takes Map<String, ?>, so values of any type are accepted. userId is added after the map
        // entries.
        String fullUrl = Const.getUrl() + url;
        GetBuilder builder = OkHttpUtils.get();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue() + "");
        }
        MyLog.e("get方法参数为:" + fullUrl + map);
        builder
                .addParams("userId", SharedPreferencesUtil.getString("userId"))
                .url(fullUrl)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (null != e) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + response);
                        if (context != null && !context.isFinishing()) {
                            onSuccess(requestCode, response);
                        } else {
                            MyLog.e("activity 已经销毁！");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }
    /**
     * 发送没有id不分页的get方式请求
     *
     * @param requestCode 请求码
     * @param url         网址
     * @param map         参数集合
     */
    protected void getNoId(final int requestCode, String url, HashMap<String, Object> map) {
        // Sends only the map entries, with no paging fields and no userId.
        String fullUrl = Const.getUrl() + url;
        GetBuilder builder = OkHttpUtils.get();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue() + "");
        }
        MyLog.e("get方法参数为:" + fullUrl + map);
        builder
                .url(fullUrl)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (null != e) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + response);
                        if (context != null && !context.isFinishing()) {
                            onSuccess(requestCode, response);
                        } else {
                            MyLog.e("activity 已经销毁！");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }

    /**
     * 不显示加载框的get方式请求
     */
    protected void getNoLoading(final int requestCode, String url, HashMap<String, Object> map) {
        // Silent variant: onBefore does nothing, so no loading view or no-network dialog appears.
        String fullUrl = Const.getUrl() + url;
        GetBuilder builder = OkHttpUtils.get();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue() + "");
        }
        MyLog.e("get方法参数为:" + fullUrl);
        builder
                .url(fullUrl)
                .build()
                .execute(new XYStringCallback() {
                    // Failure is only logged. Neither onFinish nor onFailure runs, so the subclass
                    // hears nothing when this request fails.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (null != e) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Still calls onFinish, which hides any loading view another request may
                        // be showing.
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + response);
                        if (context != null && !context.isFinishing()) {
                            onSuccess(requestCode, response);
                        } else {
                            MyLog.e("activity 已经销毁！");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                    }
                });
    }

    /**
     * Receives the raw response body together with the request code given to the request method,
     * so one fragment can tell several requests apart.
     */
    protected abstract void onSuccess(int requestCode, String response);

    /**
     * Called from every request's onBefore except getNoLoading. Subclasses can override it to
     * change what shows at request start.
     */
    protected void onMyStart() {
        showLoadView();
    }

    /**
     * 接口请求失败
     * @param requestCode 请求码
     */
    protected void onFailure(int requestCode) {
        // Ignores requestCode and shows a generic network toast, but only while the fragment is
        // added, so a late callback after detach shows nothing.
        if (isAdded())
            ToastUtil.s(context, "当前网络不佳，请稍后重试");
    }
    /**
     * 错误码为2时显示失败页面
     * @param requestCode 请求码
     */
    protected void onFailure(int requestCode, int code) {
        // Shows the failure view only when code is 2. The message is the string resource that
        // GetErroPlantX.getErroPlant("") returns.
        if (isAdded() && code == 2) {
            showFailureView(getString(GetErroPlantX.getErroPlant("")));
        }
    }

    /**
     * The code is mapped by GetErroPlantX to a string resource ID, which is resolved with
     * getString and shown in the failure view.
     */
    protected void onFailure(String code) {
        if (isAdded())
            showFailureView(getString(GetErroPlantX.getErroPlant(code)));
    }

    @Override
    protected void failureViewClick() {
        // A retry reruns the whole request(), repeating every request the subclass issues there.
        request();
    }

    protected void onFinish(int requestCode) {
        // Hides the loading view whatever the request code. With several requests in flight, the
        // first one to finish hides it.
        hideLoadView();
    }

    /**
     * 显示加载中框
     */
    protected void showLoadView() {
        // With no network, the dialog is shown instead of the loading view, but the request itself
        // is still sent.
        if (!NetworkUtil.isNetWorkAvailable(context)) {
            showMyDialog("网络不可用，请检查网络配置后重试！");
        } else {
          // Whether loading shows depends on isShowLoading, which starts out true.
          updateLoading(isShowLoading);
        }
    }
    /**
     * 隐藏加载中框
     */
    public void hideLoadView() {
        // Affects only the loading view managed through updateLoading, not iphoneDialog.
        updateLoading(false);
    }

    /**
     * Created once on first showDialog and reused afterwards. hideLoadView does not touch it, so
     * cancelDialog dismisses this dialog itself.
     */
    private LoadingDialog iphoneDialog;

    // 初始化dialog
    private void initDialog() {
        // Built once with the context captured in onAttach and reused on later calls.
        if (iphoneDialog == null) {
            iphoneDialog = new LoadingDialog(context);
        }
    }
    /**
     * 数据加载的的diaog
     */
    protected void showDialog() {
        initDialog();
        // The dialog stays up until cancelDialog cancels it. Request callbacks only call
        // hideLoadView, which leaves it alone.
        iphoneDialog.show();
    }

    protected void cancelDialog() {
        // Hides both the loading view and the LoadingDialog. The null check allows a call before
        // showDialog was ever used.
        hideLoadView();
        if (iphoneDialog != null) {
            iphoneDialog.cancel();
        }
    }

}
