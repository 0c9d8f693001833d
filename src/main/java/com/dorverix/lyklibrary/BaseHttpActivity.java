/*
 * Wraps OkHttpUtils GET, POST and multipart calls so that a subclass can start a request with an
 * int request code and receive the raw response string in onSuccess(requestCode, body). Most calls
 * build the URL by appending a path to Const.getUrl(). Parameters are sent either as a JSON body
 * typed by mediaType or as query parameters. Every callback goes through the same hooks: onBefore
 * calls onMyStart, onError calls onFinish then onFailure, and onResponse calls onFinish then
 * onSuccess unless the activity is gone. The encrypted chain postForRsa → postRSA → postAES stores
 * a key under "aesKey" in SharedPreferences, and postAES and postOtherAES read it.
 */
package com.dorverix.lyklibrary;

import android.util.Log;

import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.bean.NullBean;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.MyLog;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.jiami.Aes;
import com.dorverix.lyklibrary.util.jiami.RSAUtil;
import com.dorverix.lyklibrary.view.LoadingDialog;
import com.dorverix.lyklibrary.view.NetworkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import io.sentry.Sentry;

import java.io.File;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public abstract class BaseHttpActivity extends BaseHttpTitleActivity {
    /**
     * Defaults to false, so showLoadView and hideLoadView only show or cancel the LoadingDialog
     * when a subclass sets this to true.
     */
    protected boolean isShowDialog = false;
    /**
     * Passed to updateLoading by showLoadView. hideLoadView always passes false, whatever this
     * holds.
     */
    protected boolean isShowLoading = true;
    /**
     * Filled by the constructor from RSAUtil.genKeyPair(). postRSA reads its "RSA_PUBLIC" and
     * "RSA_PRIVATE" entries, so the key exchange must finish on the same instance that created the
     * pair.
     */
    protected Map<String, Object> keyMap;
    /**
     * Created on first use by initDialog and reused for every request of this activity.
     * cancelDialog tolerates it still being null.
     */
    protected LoadingDialog iphoneDialog;
    /**
     * Content type for every postString body in this class, so each JSON payload is sent as UTF-8
     * JSON.
     */
    protected MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * A new RSA key pair is generated for each activity instance when it is constructed.
     */
    public BaseHttpActivity() {
        try {
            //生成密钥对
            keyMap = RSAUtil.genKeyPair();
        } catch (Exception e) {
            // Failure is only printed, so keyMap stays null; the keyMap lookups in postRSA then
            // throw inside their own try blocks.
            e.printStackTrace();
        }
    }

    @Override
    protected void initHttp() {
        // Loading is driven entirely by the subclass's request(); failureViewClick calls the same
        // method to retry.
        request();
    }

    /**
     * 网络请求
     */
    protected abstract void request();


    /**
     * 以post请求方式访问网络
     *
     * @param path   拼接在Const.getUrl()之后的路径
     * @param object entity对象
     */
    protected void post(String path, Object object) {
        // Uses request code 0, so a subclass that also issues coded requests must not reuse 0 for
        // another meaning in onSuccess.
        post(0, path, object);
    }

    /**
     * 以post请求方式访问网络
     *
     * @param requestCode 请求码
     * @param path        拼接在Const.getUrl()之后的路径
     * @param object      entity对象
     */
    protected void post(final int requestCode, String path, Object object) {
        // Plain concatenation with no separator added, e.g. a base ending in "api/" plus
        // "user/list" gives "…api/user/list". The path must fit the base's trailing slash.
        String fullUrl = Const.getUrl() + path;
        // A null object sends an empty body rather than the JSON text "null".
        String str = "";
        if (object != null) {
            str = FastJsonUtils.toJson(object);
        }
        // Logs the URL and the JSON body joined with "?" for reading only; the body is not
        // actually sent as a query string.
        MyLog.e("post方法参数为:" + fullUrl + "?" + str);
        OkHttpUtils
                .postString()
                .url(fullUrl)
                .content(str)
                .mediaType(mediaType)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // onMyStart checks connectivity and shows the loading view; returning
                        // early there does not stop this request from being sent.
                        onMyStart();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Guards against a null exception before reading its message for the log
                        // and the Sentry event.
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            Sentry.capture("网络请求失败"+e.getMessage());
                        }
                        // onFinish runs before onFailure, so the loading view is already hidden
                        // when the failure toast appears.
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        // Runs before the liveness check, so the loading state is cleared even
                        // when the result is then dropped.
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + enitity);
                        // Stops delivery to onSuccess once the activity is finishing, so
                        // subclasses never update the views of a closing screen.
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }
                });
    }

    /**
     * Same request and callback flow as post(requestCode, path, object); only the base address
     * differs, as the comment below explains.
     */
    protected void postIp(final int requestCode, String path, Object object) {

        String str = "";
        // Removes every "api/" occurrence from the base address, so the request goes to the server
        // root plus path, e.g. "host/api/" becomes "host/".
        String fullUrl = Const.getUrl().replace("api/", "") + path;
        if (object != null) {
            str = FastJsonUtils.toJson(object);
        }
        MyLog.e("post方法参数为:" + fullUrl + "?" + str);
        OkHttpUtils
                .postString()
                .url(fullUrl)
                .content(str)
                .mediaType(mediaType)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            Sentry.capture("网络请求失败"+e.getMessage());
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }
                });
    }

    /**
     * @param requestCode 请求码
     * @param path        请求地址后续部分
     * @param type        isFile参数值
     * @param filePath    上传的文件
     */
    protected void postFile(final int requestCode, String path, String type,
                            File filePath) {
        // Multipart form post: the file goes in part "file" under its own name, and type goes in
        // form field "isFile". A null filePath throws at getName() before any request or callback.
        String fullUrl = Const.getUrl() + path;
        OkHttpUtils.post()
                .addFile("file", filePath.getName(), filePath)
                .url(fullUrl)
                .addParams("isFile", type)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            // Unlike the JSON posts, only the bare exception message is sent to
                            // Sentry.
                            Sentry.capture( e.getMessage());
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }

    /**
     * 以postRsa请求方式访问网络
     *
     * @param requestCode 请求码
     * @param path        拼接在Const.getUrl()之后的路径
     * @param entity      entity对象
     */
    protected void postForRsa(final int requestCode, String path,
                              Object entity) {
        // Step one of the key exchange. entity only decides the body here: the JSON of a fresh
        // NullBean when entity is non-null, an empty string when it is null. entity itself is
        // carried in the closure to postRSA.
        NullBean nullBean = new NullBean();
        String s = "";
        if (entity != null) {
            s = FastJsonUtils.toJson(nullBean);
        }
        OkHttpUtils
                .postString()
                .content(s)
                .mediaType(mediaType)
                .url(Const.getUrl() + AppConst.GETSECRETKEY)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            Sentry.capture("网络请求失败"+e.getMessage());
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        // Hides loading between steps; the next step's onBefore shows it again
                        // through onMyStart.
                        onFinish(requestCode);
                        MyLog.e("rsa1onResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        // The key string is pulled out of the response by getJsonStr. If it is
                        // empty the chain stops quietly, with neither onSuccess nor onFailure
                        // called.
                        String appKey = FastJsonUtils.getJsonStr(enitity);
                        if (StringUtil.isNotEmpty(appKey)) {
                            postRSA(requestCode, path, entity, appKey);
                        }
                    }
                });
    }

    /**
     * @param requestCode 请求码
     * @param path        拼接在Const.getUrl()之后的路径
     * @param entity      entity对象
     * @param aesKeyS     服务端返回的、待RSA加密的key值
     */
    protected void postRSA(final int requestCode, final String path,
                           Object entity, String aesKeyS) {
        // Stays empty if encryption throws; the toast is shown but the request below is still sent
        // with an empty "key".
        String encoderData = "";
        try {
            //通过公钥加密
            String publicKeys = RSAUtil.getKeyString(((RSAPublicKey) keyMap
                    .get("RSA_PUBLIC")));
            encoderData = RSAUtil.encryptByPublicKey(publicKeys, aesKeyS);
        } catch (Exception e) {
            ToastUtil.s(context, "rsa加密错误!");
        }
        // The server receives {"key": encoderData} as the step-two body.
        Map<String, String> map = new HashMap<>();
        map.put("key", encoderData);
        String s = FastJsonUtils.toJson(map);
        OkHttpUtils
                .postString()
                .content(s)
                .mediaType(mediaType)
                .url(Const.getUrl() + AppConst.GETSECRETKEY)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            Sentry.capture(e.getMessage());
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        // A finishing activity ends the chain silently; no AES request is made.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        try {
                            //通过私钥解密
                            String So200Data = FastJsonUtils.getJsonStr(enitity);
                            String privateKey = RSAUtil.getKeyString(((RSAPrivateKey) keyMap
                                    .get("RSA_PRIVATE")));
                            String rsaKey = RSAUtil.decryptByPrivateKey(So200Data, privateKey);
                            // An empty result leaves any earlier stored "aesKey" unchanged and
                            // stops the chain. A non-empty one overwrites the stored key before
                            // postAES reads it back.
                            if (StringUtil.isNotEmpty(rsaKey)) {
                                SharedPreferencesUtil.put( "aesKey", rsaKey);
                                postAES(requestCode, path, entity);
                            }
                        } catch (Exception e) {
                            // Any failure in decoding or decrypting is only printed; the subclass
                            // gets neither onSuccess nor onFailure.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }

    /**
     * 以post请求方式访问网络
     *
     * @param requestCode 请求码
     * @param path        拼接在Const.getUrl()之后的路径
     * @param object      请求参数对象
     */
    protected void postAES(final int requestCode, String path, Object object) {
        // Depends on a key stored earlier under "aesKey", normally by postRSA. Without one it
        // returns before any network call, so onMyStart, onFinish and onFailure never run.
        String aesKey = SharedPreferencesUtil.getString("aesKey");
        if (StringUtil.isEmpty(aesKey)) {
            ToastUtil.s(context, "获取aesKey失败！");
            return;
        }
        String fullUrl = Const.getUrl() + path;
        String str = "";
        if (object != null) {
            // A null object encrypts an empty string rather than JSON.
            str = FastJsonUtils.toJson(object);
        }
        String encryptedData = "";
        try {
            // If encryption throws, encryptedData stays empty and the request is still sent.
            encryptedData = Aes.aes_encrypt(aesKey, str);
        } catch (Exception e) {
            Log.e("AES", "post: 解密错误" + e);
        }
        Map<String, String> map = new HashMap<>();
        // The server receives only {"encrydata": ciphertext}; the plain JSON never goes on the
        // wire.
        map.put("encrydata", encryptedData);
        String s = FastJsonUtils.toJson(map);
        // The log shows the plaintext JSON, not the encrypted body that is actually sent.
        MyLog.e("post方法参数为:" + fullUrl + "?" + str);
        OkHttpUtils
                .postString()
                .url(fullUrl)
                .content(s)
                .mediaType(mediaType)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // This error path does not report to Sentry; it only logs, then hides
                        // loading and calls onFailure.
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());

                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        MyLog.e("aeSonResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        // The response string is passed to onSuccess unchanged; no AES decryption
                        // happens here.
                        onSuccess(requestCode, enitity);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }


    /**
     * 以post请求方式访问网络
     *
     * @param requestCode 请求码
     * @param str         请求地址前续部分
     * @param path        请求地址后续部分
     * @param object      请求参数对象
     */
    protected void postOtherAES(final int requestCode, String str, String path, Object object) {
        // Same as postAES but sends to the caller-supplied base str instead of Const.getUrl(). It
        // reads the same stored "aesKey".
        String aesKey = SharedPreferencesUtil.getString("aesKey");
        if (StringUtil.isEmpty(aesKey)) {
            ToastUtil.s(context, "获取aesKey失败！");
            return;
        }
        // No separator is inserted, so str must end where path begins, e.g. "…/" + "a/b".
        String fullUrl = str + path;
        String stringData = "";
        if (object != null) {
            stringData = FastJsonUtils.toJson(object);
        }
        String encryptedData = "";
        try {
            encryptedData = Aes.aes_encrypt(aesKey, stringData);
        } catch (Exception e) {
            Log.e("AES", "post: 解密错误" + e);
        }
        Map<String, String> map = new HashMap<>();
        map.put("encrydata", encryptedData);
        String s = FastJsonUtils.toJson(map);
        MyLog.e("post方法参数为:" + fullUrl + "?" + stringData);
        OkHttpUtils
                .postString()
                .url(fullUrl)
                .content(s)
                .mediaType(mediaType)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());

                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        MyLog.e("aeSonResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }


    /**
     * 以get请求方式访问网络
     *
     * @param requestCode 请求码
     * @param path        拼接在Const.getUrl()之后的路径
     */
    protected void get(final int requestCode, String path) {
        // Sends exactly one query parameter, userId, read from SharedPreferences at call time.
        String fullUrl = Const.getUrl() + path;
        GetBuilder request = OkHttpUtils.get();
        MyLog.e("get方法参数为:" + fullUrl);
        request.addParams("userId", SharedPreferencesUtil.getString("userId"))
                .url(fullUrl)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }

    /**
     * 以get请求方式访问网络
     *
     * @param requestCode 请求码
     * @param path        拼接在Const.getUrl()之后的路径
     * @param map         请求参数，封装到map中
     */
    protected void get(final int requestCode, String path,
                       Map<String, ?> map) {
        // Each entry becomes a query parameter through "" + value, so 3 becomes "3" and a null
        // value becomes the text "null". A null map throws at entrySet() before any callback runs.
        String fullUrl = Const.getUrl() + path;
        GetBuilder request = OkHttpUtils.get();
        Set<? extends Map.Entry<String, ?>> entries = map.entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            request.addParams(entry.getKey(), "" + entry.getValue());
        }
        // map.toString() is appended straight after the URL, only for the log.
        MyLog.e("get方法参数为:" + fullUrl + map.toString());
        request.url(fullUrl)
                .build()
                .execute(new XYStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }

    /**
     * 以get请求方式访问网络且请求过程不显示加载dialog，失败时不提示
     *
     * @param requestCode 请求码
     * @param path        拼接在Const.getUrl()之后的路径
     * @param map         请求参数，封装到map中
     */
    protected void getNoLoading(final int requestCode, String path,
                                HashMap<String, Object> map) {
        // The silent variant: its onBefore is empty, so there is no connectivity check and no
        // loading view, and its onError only logs, with no onFinish and no onFailure.
        String fullUrl = Const.getUrl() + path;
        GetBuilder request = OkHttpUtils.get();
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            request.addParams(entry.getKey(), "" + entry.getValue());
        }
        MyLog.e("get方法参数为:" + fullUrl);
        request.url(fullUrl)
                .build()
                .execute(new XYStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        // onFinish still calls hideLoadView here, which clears the shared loading
                        // state and may cancel a dialog started by another request.
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }

                    @Override
                    public void onBefore(Request request, int id) {

                    }
                });
    }

    /**
     * 以get请求方式访问网络，附带userId
     *
     * @param requestCode 请求码
     * @param path        拼接在Const.getUrl()之后的路径
     * @param map         请求参数，封装到map中
     */
    protected void getForId(final int requestCode, String path,
                            HashMap<String, Object> map) {
        // Like get(requestCode, path, map) but also appends userId after the map entries.
        String fullUrl = Const.getUrl() + path;
        GetBuilder request = OkHttpUtils.get();
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            request.addParams(entry.getKey(), "" + entry.getValue());
        }
        // The map is logged through its toString(), appended directly after the URL.
        MyLog.e("get方法参数为:" + fullUrl + map);
        request.url(fullUrl)
                .addParams("userId", SharedPreferencesUtil.getString("userId"))
                .build()
                .execute(new XYStringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }


    /**
     * 以get请求方式访问网络带分页，
     *
     * @param requestCode 请求码
     * @param path        拼接在Const.getUrl()之后的路径
     * @param pageNumber  分页码
     */
    protected void get(final int requestCode, String path, int pageNumber) {
        // Paging parameters: pageNum is pageNumber as decimal text, and pageSize comes from the
        // page_size string resource, so changing that resource changes every paged request.
        String fullUrl = Const.getUrl() + path;
        MyLog.e("get方法参数为:" + fullUrl);
        OkHttpUtils.get()
                .url(fullUrl)
                .addParams("pageNum", String.valueOf(pageNumber))
                .addParams("pageSize", getString(R.string.page_size))
                .addParams("userId", SharedPreferencesUtil.getString("userId"))
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }

    /**
     * 以get请求方式访问网络带分页
     *
     * @param requestCode 请求码
     * @param path        拼接在Const.getUrl()之后的路径
     * @param map         请求参数，封装到map中
     * @param pageNumber  分页码
     */
    protected void get(final int requestCode, String path,
                       HashMap<String, Object> map, int pageNumber) {
        // Fixed parameters pageNum, pageSize and userId are added before the caller's map entries.
        String fullUrl = Const.getUrl() + path;
        GetBuilder request = OkHttpUtils.get();
        request.addParams("pageNum", String.valueOf(pageNumber))
                .addParams("pageSize", getString(R.string.page_size))
                .addParams("userId", SharedPreferencesUtil.getString("userId"));
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            // Values are turned into text with "" + value; a null value is sent as "null".
            request.addParams(entry.getKey(), "" + entry.getValue());
        }
        // The map is logged as JSON through FastJsonUtils, not by its toString().
        MyLog.e("get方法参数为:" + fullUrl + FastJsonUtils.toJson(map));
        request.url(fullUrl)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }
    /**
     * 以get请求方式访问网络带分页
     *
     * @param requestCode 请求码
     * @param str         请求地址前续部分
     * @param path        请求地址后续部分
     * @param map         请求参数，封装到map中
     * @param pageNumber  分页码
     */
    protected void get(final int requestCode, String str, String path,
                       HashMap<String, Object> map, int pageNumber) {
        // Same as the paged map variant but with a caller-supplied base str instead of
        // Const.getUrl().
        String fullUrl = str + path;
        GetBuilder request = OkHttpUtils.get();
        request.addParams("pageNum", String.valueOf(pageNumber))
                .addParams("pageSize", getString(R.string.page_size))
                .addParams("userId", SharedPreferencesUtil.getString("userId"));
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            request.addParams(entry.getKey(), "" + entry.getValue());
        }
        MyLog.e("get方法参数为:" + fullUrl + FastJsonUtils.toJson(map));
        request.url(fullUrl)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }
    /**
     * 以get请求方式访问其他地址
     *
     * @param requestCode 请求码
     * @param str         请求地址前续部分
     * @param path        请求地址后续部分
     * @param map         请求参数，封装到map中
     */
    protected void getOtherUri(final int requestCode, String str, String path,
                               HashMap<String, Object> map) {
        // Caller-supplied base and the map's parameters only: no paging and no userId.
        String fullUrl = str + path;
        GetBuilder request = OkHttpUtils.get();
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            request.addParams(entry.getKey(), "" + entry.getValue());
        }
        MyLog.e("get方法参数为:" + fullUrl + FastJsonUtils.toJson(map));
        request.url(fullUrl)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }
    /**
     * 以get请求方式访问网络带分页，该方法不传递userId
     *
     * @param requestCode 请求码
     * @param path        拼接在Const.getUrl()之后的路径
     * @param map         请求参数，封装到map中
     * @param pageNumber  分页码
     */
    protected void getNoId(final int requestCode, String path,
                           HashMap<String, Object> map, int pageNumber) {
        // Paged like get(requestCode, path, map, pageNumber) but without userId.
        String fullUrl = Const.getUrl() + path;
        GetBuilder request = OkHttpUtils.get();
        request.addParams("pageNum", String.valueOf(pageNumber))
                .addParams("pageSize", getString(R.string.page_size));
        Set<Map.Entry<String, Object>> entries = map.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            request.addParams(entry.getKey(), "" + entry.getValue());
        }
        MyLog.e("get方法参数为:" + fullUrl + map);
        request.url(fullUrl)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (e != null) {
                            MyLog.e("Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        onFinish(requestCode);
                        onFailure(requestCode);
                    }

                    @Override
                    public void onResponse(String enitity, int i) {
                        onFinish(requestCode);
                        MyLog.e("onResponse:" + enitity);
                        if (context == null || context.isFinishing()) {
                            MyLog.e("activity 已经销毁！");
                            return;
                        }
                        onSuccess(requestCode, enitity);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        onMyStart();
                    }
                });
    }

    /**
     * 成功接收到的数据
     *
     * @param requestCode 请求码
     * @param enitity     数据
     */
    protected abstract void onSuccess(int requestCode,
                                      String enitity);

    /**
     * Shared by every request whose onBefore calls onMyStart. The inline loading is set from
     * isShowLoading, and the dialog is added only when isShowDialog is true.
     */
    public void showLoadView() {
        updateLoading(isShowLoading);
        if (isShowDialog)
            showDialog();
    }

    /**
     * dialog方式加载
     */
    private void showDialog() {
        // initDialog guarantees a dialog exists before show(), so the first show creates it.
        initDialog();
        iphoneDialog.show();
    }

    /**
     * Always turns inline loading off, even when isShowLoading is false, and cancels the dialog
     * only in dialog mode.
     */
    public void hideLoadView() {
        updateLoading(false);
        if (isShowDialog)
            cancelDialog();
    }

    /**
     * 关闭加载dialog
     */
    protected void cancelDialog() {
        // Skips cancel while the activity is finishing, or when no dialog was ever created.
        if (!isFinishing() && iphoneDialog != null) {
            iphoneDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy(), so a dialog still showing is handled by cancelDialog's
        // own finishing check.
        cancelDialog();
    }

    /**
     * 判空并显示无数据提示
     *
     * @param value     判断的数据
     * @param resouceId 提示语的字符串资源id
     * @return 为空或空集合时返回true
     */
    protected boolean isNull(Object value, int resouceId) {
        // The string resource is resolved first, on every call, whatever the value. A null value,
        // or any Collection with size 0, shows the no-data view with that text and returns true. A
        // non-empty Collection, or any other non-null object, hides the view and returns false;
        // e.g. an empty ArrayList gives true, but an empty String gives false.
        String str = getString(resouceId);
        if (value == null) {
            showNoData(str);
            return true;
        }
        // Only Collection instances are size-checked; maps, arrays and strings count as data
        // whenever they are non-null.
        if (value instanceof Collection) {
            Collection<?> collections = (Collection<?>) value;
            if (collections == null) {
                showNoData(str);
                return true;
            } else if (collections.size() == 0) {
                showNoData(str);
                return true;
            } else {
                hideNoData();
                return false;
            }
        }
        if (value == null) {
            showNoData(str);
            return true;
        }
        hideNoData();
        return false;
    }

    /**
     * 判空并显示无数据提示
     *
     * @param value 判断的数据
     * @return 为空或空集合时返回true
     */
    protected boolean isNull(Object value) {
        // Same rules as isNull(value, resId) but calls showNoData() with no text, so no string
        // resource is needed.
        if (value == null) {
            showNoData();
            return true;
        }
        if (value instanceof Collection) {
            Collection<?> collections = (Collection<?>) value;
            if (collections == null) {
                showNoData();
                return true;
            } else if (collections.size() == 0) {
                showNoData();
                return true;
            } else {
                hideNoData();
                return false;
            }
        }
        if (value == null) {
            showNoData();
            return true;
        }
        hideNoData();
        return false;
    }

    /**
     * 判空,没有页面显示逻辑
     *
     * @param value 判断的数据
     * @return 为空或空集合时返回true
     */
    protected boolean checkNull(Object value) {
        // Same emptiness rules as isNull, with no view changes: true for null or an empty
        // Collection, false for everything else.
        if (value == null) {
            return true;
        }
        if (value instanceof Collection) {
            Collection<?> collections = (Collection<?>) value;
            if (collections == null) {
                return true;
            } else if (collections.size() == 0) {
                return true;
            } else {
                return false;
            }
        }
        if (value == null) {
            return true;
        }
        return false;
    }

    /**
     * Run from every onBefore except in getNoLoading. When the network is unavailable it shows a
     * dialog and skips the loading view; it does not cancel the request, whose error path then
     * runs.
     */
    protected void onMyStart() {
        if (!NetworkUtil.isNetWorkAvailable(context)) {
            showMyDialog("网络不可用，请检查网络配置后重试！");
            return;
        }
        showLoadView();
    }

    protected void onFailure(int requestCode) {
        // Skips the toast once the activity is finishing. Subclasses can override this to react
        // per requestCode.
        if (context == null || context.isFinishing()) {
            return;
        }
        ToastUtil.s(context, "当前网络不佳，请稍后重试");
    }

    @Override
    protected void failureViewClick() {
        // After the parent's handling, the whole request() runs again, so subclasses should make
        // request() safe to call more than once.
        super.failureViewClick();
        request();
    }

    /**
     * 完成联网后的操作
     */
    protected void onFinish(int requestCode) {
        // Ignores requestCode. Loading is not counted per request, so with several requests in
        // flight the first one to finish hides the shared loading view.
        hideLoadView();
    }

    private void initDialog() {
        // Lazy creation keeps a single LoadingDialog bound to this activity, however many requests
        // show it.
        if (iphoneDialog == null) {
            iphoneDialog = new LoadingDialog(this);
        }

    }

}
