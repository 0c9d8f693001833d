/*
 * Sets up process-wide state when the app starts. It stores itself in the static instance field
 * and registers activity callbacks that keep a weak reference to the most recently created,
 * started or resumed activity, which getNowTopContext returns. It then installs a shared OkHttp
 * client whose first interceptor adds common headers to every request before MyInterceptor sees
 * it. loginAgain sends the user back to the login screen in a fresh task and clears user content,
 * at most once every two seconds.
 */
package com.dorverix.lyklibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorverix.lyklibrary.util.GetVersionCode;
import com.dorverix.lyklibrary.util.IPUtils;
import com.dorverix.lyklibrary.util.MyInterceptor;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.UserContent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XYApplication extends Application {
    public static XYApplication instance;
    public WeakReference<Context> mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the callbacks and the HTTP client are set up, so code reached from them
        // can already use the instance.
        instance = this;
        initLifecycle(this);
        initOkHttp();
    }

    private void initOkHttp() {
        // Connect timeout is 20 s and read timeout 40 s. Interceptors run in the order added, so
        // the headers from netCacheInterceptor are already on the request when MyInterceptor
        // receives it.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(40000L, TimeUnit.MILLISECONDS)
                .addInterceptor(netCacheInterceptor)
                .addInterceptor(new MyInterceptor("lyk", true))
                .build();
        // Registers this client with OkHttpUtils, so requests made through that library use these
        // timeouts and interceptors.
        OkHttpUtils.initClient(okHttpClient);
    }

    private void initLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // For an activity embedded in a parent, the parent is stored instead. The weak
                // reference does not keep a finished activity from being collected.
                if(activity.getParent()!=null){
                    mContext = new WeakReference<Context>(activity.getParent());
                }else{
                    mContext = new WeakReference<Context>(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if(activity.getParent()!=null){
                    mContext = new WeakReference<Context>(activity.getParent());
                }else{
                    mContext = new WeakReference<Context>(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if(activity.getParent()!=null){
                    mContext = new WeakReference<Context>(activity.getParent());
                }else{
                    mContext = new WeakReference<Context>(activity);
                }
            }

            // The paused, stopped and destroyed callbacks leave mContext as is, so it can still
            // point at an activity that has left the screen until that activity is collected.
            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Returns null if no activity has been created yet or the referenced activity has been
     * collected.
     */
    public Context getNowTopContext(){
        if(mContext == null){
            return null;
        }else {
            return mContext.get();
        }
    }

    /**
     * Starts at 0, so the first call to loginAgain always passes the time check.
     */
    private long lastJump;
    public void loginAgain(){
        long time = System.currentTimeMillis();
        // Throttles repeated calls. For example, calls at 10000 ms and 11500 ms differ by 1500,
        // which is not over 2000, so the second call does nothing.
        if(time - lastJump > 2000){
            lastJump = time;
            Intent intent = new Intent();
            // The target is named by a string within this application's package. If no such
            // activity is declared, startActivity throws ActivityNotFoundException.
            intent.setClassName(this,"com.example.ylInside.login.LoginActivity");
            // NEW_TASK is needed to start an activity from an Application context. CLEAR_TASK
            // removes the existing activities, so Back does not return to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            UserContent.clearUserContent();
        }
    }

    /**
     * Only adds headers. The URL is rebuilt from the original with no changes.
     */
    private Interceptor netCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Every header value is read fresh on each request, so a token saved later is picked
            // up without rebuilding the client.
            Request oldRequest = chain.request();
            HttpUrl.Builder authorizedUrlBuilder = oldRequest.url()
                    .newBuilder();
            //新的请求，添加公共请求头
            Request newRequest = oldRequest.newBuilder()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .addHeader("gyy_token", StringUtil.isNotEmpty(SharedPreferencesUtil.getString("token")) ? SharedPreferencesUtil.getString("token") : "")
                    .addHeader("appId", IPUtils.getMacAddress())
                    .addHeader("versioncode", GetVersionCode.getVerName(getApplicationContext()))
                    .url(authorizedUrlBuilder.build())
                    .build();
            return chain.proceed(newRequest);
        }
    };
}
