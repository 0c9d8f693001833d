/*
 * Receives the client id the push SDK delivers to this service and reports it to the server
 * together with the stored user id. It acts only when an AES key is saved in preferences. It
 * builds a JSON object of id and cid, encrypts it with that key, wraps the result as encrydata in
 * a second JSON body, and posts that body to the cid-saving endpoint. The server's reply is not
 * read, and errors are only logged.
 */
package com.example.ylInside.getui;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.XYStringCallback;
import com.dorverix.lyklibrary.base.AppConst;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.MyLog;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.jiami.Aes;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class DriverIntentService extends GTIntentService {
    /**
     * JSON content type sent with the posted body.
     */
    protected MediaType mediaType = MediaType.parse("application/json; charset=utf-8");


    /**
     * 获取cid
     *
     * @param context
     * @param cid
     */
    @Override
    public void onReceiveClientId(Context context, String cid) {
        String aesKey1 = SharedPreferencesUtil.getString("aesKey");

        // Without a stored AES key nothing is sent, so the cid is not reported on this call.
        if (StringUtil.isNotEmpty(aesKey1)) {
            HashMap<String, String> params = new HashMap<>();

            params.put("id", SharedPreferencesUtil.getString("userId"));
            params.put("cid", cid);

            String data = FastJsonUtils.toJson(params);
            String encrydata = "";

            try {
                // If encryption throws, the error is logged and the post still goes out with
                // encrydata at its initial value.
                encrydata = Aes.aes_encrypt(aesKey1, data);
            } catch (Exception e) {
                Log.e("AES", "post: 解密错误" + e);
            }

            Map<String, String> body = new HashMap<>();
            // The encrypted text is wrapped once more as a single encrydata field, and that JSON
            // string becomes the request body.
            body.put("encrydata", encrydata);
            String content = FastJsonUtils.toJson(body);

            MyLog.e("post方法参数为:" + data);
            OkHttpUtils.postString()
                    .url(Const.getUrl() + AppConst.LOGINSAVECID)
                    .content(content)
                    .mediaType(mediaType)
                    .build()
                    .execute(new XYStringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // Network or server errors are only logged, and there is no retry.
                            if (null != e) {
                                MyLog.e("Exception:" + e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(String s, int i) {

                        }
                    });
        }


    }

}
