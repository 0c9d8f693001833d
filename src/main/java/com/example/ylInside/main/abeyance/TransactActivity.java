/*
 * Hosts a web form in a WebView, hands it the intent's JSON once loading reaches 100%, and exposes
 * a "taskJs" bridge whose callbacks open the handler and copy screens, save a base64 image, or
 * close the screen. It also serves the page's file inputs. showFileChooser starts a
 * gallery-or-camera chooser, and onActivityResult finds the chosen or captured image, compresses
 * and rewrites it, then answers whichever pending WebView callback is held, or answers null. The
 * activity registers with EventBus in initView and unregisters in onDestroy, and each MapListEvent
 * is pushed into the page through addCopyList.
 */
package com.example.ylInside.main.abeyance;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.example.ylInside.R;
import com.example.ylInside.event.MapListEvent;
import com.example.ylInside.event.RefreshNumEvent;
import com.example.ylInside.main.abeyance.chaosong.SeeChaoSongActivity;
import com.example.ylInside.main.abeyance.utils.TaskJsInterface;
import com.example.ylInside.main.abeyance.utils.TaskJsUtil;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.PopConfirmClick;
import com.dorverix.lyklibrary.util.PopUtils;
import com.dorverix.lyklibrary.util.file.CompressSuc;
import com.dorverix.lyklibrary.util.file.FileUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class TransactActivity extends BaseHttpActivity {

    private WebView webView;
    /**
     * Camera output path fixed before the chooser opens; onActivityResult falls back to it when
     * the result carries no Uri.
     */
    private String mCameraFilePath;
    /**
     * Callback stored by the openFileChooser methods; it is nulled after it is answered so it is
     * never answered twice.
     */
    private ValueCallback<Uri> mUploadCallBack;
    /**
     * Callback stored by onShowFileChooser, answered and cleared the same way.
     */
    private ValueCallback<Uri[]> mUploadCallBackAboveL;


    /**
     * Delivered on the main thread by EventBus; the list is serialized to JSON and inlined as the
     * argument of the page's addCopyList function.
     */
    public void onEventMainThread(MapListEvent event){
        if (event.mapList==null)return;
        String json = FastJsonUtils.toJson(event.mapList);
        webView.evaluateJavascript("addCopyList(" + json + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    @Override
    protected void initView() {
        setTitleStr("业务申请");
        EventBus.getDefault().register(this);
        // Inlined verbatim into load(...), so it must be a valid JavaScript expression such as a
        // JSON object.
        final String jsonStr=getIntent().getStringExtra("jsonStr");
        SwipeBackHelper.getCurrentPage(context).setSwipeBackEnable(false);//禁止滑动退出
        webView=(WebView)findViewById(R.id.transact_webview);
        final ProgressBar progressBar=(ProgressBar)findViewById(R.id.transact_progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(0);
        }
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                    // At 100 the page counts as loaded; the null check covers progress arriving
                    // after onDestroy has cleared webView.
                    if (newProgress==100){
                        progressBar.setVisibility(View.GONE);
                        ((BaseHttpActivity)context).hideLoadView();
                        if (webView==null)return;
                        webView.evaluateJavascript("javascript:load("+jsonStr+")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    }else {
                        ((BaseHttpActivity)context).showLoadView();
                        progressBar.setProgress(newProgress);
                        progressBar.setVisibility(View.VISIBLE);
                    }
            }
            // These three openFileChooser overloads carry no @Override; each stores the single-Uri
            // callback and opens the same chooser.
            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                mUploadCallBack = uploadFile;
               showFileChooser();
            }
            public void openFileChooser(ValueCallback uploadFile, String acceptType) {
                mUploadCallBack = uploadFile;
                 showFileChooser();
            }
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                mUploadCallBack = uploadFile;
                showFileChooser();
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallBackAboveL=filePathCallback;
                showFileChooser();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Pages with certificate errors are not loaded.
                handler.cancel();
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any resource load error offers a dialog whose confirm reloads the whole page.
                PopUtils.showPop(context, "当前网络不佳，是否需要重新加载？", new PopConfirmClick() {
                    @Override
                    public void confirmClick() {
                        webView.reload();
                    }
                });
            }
        });
        webView.loadUrl(Const.getFlowFormUrl());
        TaskJsUtil taskJsUtil=new TaskJsUtil(new TaskJsInterface() {
            @Override
            public void jsCallBack(HashMap<String, Object> bean) {
                // A null type throws here, and unknown types are ignored.
                String type=(String) bean.get("type");
                if (type.equals("办理人")){
                    Intent intent=new Intent(context,SeeBanLiRenActivity.class);
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                }else if (type.equals("抄送")){
                    Intent intent=new Intent(context, AddChaoSongActivity.class);
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                }else if (type.equals("查看抄送")){
                    Intent intent = new Intent(context, SeeChaoSongActivity.class);
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                }else if (type.equals("下载")){
                    // jsStr holds base64 image data, which is decoded to a Bitmap and saved
                    // through FileUtils.
                    Bitmap bitmap=FileUtils.base64ToBitmap(context,String.valueOf(bean.get("jsStr")));
                    FileUtils.saveFile(context,bitmap);
                }else if (type.equals("关闭")){
                    // Posted before finish so subscribers can refresh their counts.
                    EventBus.getDefault().post(new RefreshNumEvent());
                    finish();
                }
            }
        });
        webView.addJavascriptInterface(taskJsUtil,"taskJs");
    }

    private void showFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent Camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each chooser opening gets a fresh name from the current milliseconds in the external
        // storage root.
        mCameraFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(mCameraFilePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, "com.example.ylInside.fileProvider",file);
            Camera.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        } else {
            Uri uri = Uri.fromFile(file);
            Camera.putExtra(MediaStore.EXTRA_OUTPUT,uri);
        }
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE,"File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INTENT,i);
        // The gallery picker is the main target and the camera is added as an extra entry; request
        // code 123 is matched in onActivityResult.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,new Intent[]{Camera});
        startActivityForResult(chooserIntent,123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==123){
            Uri resultUri=null;
            // A cancel or failed result leaves resultUri null.
            if (data!=null&&resultCode==RESULT_OK){
                resultUri=data.getData();
            }
            // Camera apps that write to EXTRA_OUTPUT may return no data, so the prepared file is
            // used if it exists and the media scanner is told about it.
            if (resultUri==null&&!TextUtils.isEmpty(mCameraFilePath)){//相机返回数据为空
                File cameraFile=new File(mCameraFilePath);
                if (cameraFile.exists()){
                    resultUri=Uri.fromFile(cameraFile);
                    TransactActivity.this.sendBroadcast((new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,resultUri)));
                }
            }
            if (resultUri!=null){
                // The Uri is turned into a filesystem path; an empty path or a missing file
                // answers null, so the page's file input is released.
                String realFilePath=FileUtils.getPath(TransactActivity.this,resultUri);
                if (TextUtils.isEmpty(realFilePath)){
                    clearUploadMessage();
                    return;
                }
                File originalFile=new File(realFilePath);
                if (!originalFile.exists()||!originalFile.isFile()){
                   clearUploadMessage();
                   return;
                }
                // Compression finishes in a callback, and its path is where the compressed bitmap
                // is written before being offered to the page.
                FileUtils.startCompression(context, realFilePath, new CompressSuc() {
                    @Override
                    public void compressSuc(String path, Bitmap bitmap) {
                        boolean success=saveBitmapToFile(bitmap,path);
                        if (success){
                            Uri img = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                img = FileProvider.getUriForFile(context, "com.example.ylInside.fileProvider",new File(path));
                            } else {
                                img = Uri.fromFile(new File(path));
                            }
                            // From Lollipop the array callback from onShowFileChooser is answered,
                            // otherwise the single-Uri one; nulling it afterwards blocks a second
                            // answer.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Log.e("TAG", "compressSuc: "+(mUploadCallBackAboveL!=null));
                                if (mUploadCallBackAboveL != null&&img != null) {
                                    mUploadCallBackAboveL.onReceiveValue(new Uri[]{img});
                                    mUploadCallBackAboveL = null;
                                }
                            } else {
                                if (mUploadCallBack != null&&img!=null) {
                                    mUploadCallBack.onReceiveValue(img);
                                    mUploadCallBack = null;
                                }
                            }
                        }
                    }
                });
            }else {
                clearUploadMessage();
            }
        }
    }

   /**
    * Answering null tells the WebView the pick was cancelled, and both callbacks are cleared so a
    * later chooser starts fresh.
    */
   private void clearUploadMessage(){
       if (mUploadCallBackAboveL!=null){
           mUploadCallBackAboveL.onReceiveValue(null);
           mUploadCallBackAboveL=null;
       }
       if (mUploadCallBack!=null){
           mUploadCallBack.onReceiveValue(null);
           mUploadCallBack=null;
       }
   }

    /**
     * Format comes from the extension: "photo.PNG" lowercases to PNG, and anything else is written
     * as JPEG, both at quality 100. The result is compress's own return value, and an IOException
     * yields false.
     */
    public  boolean saveBitmapToFile(Bitmap bitmap, String path) {
        try {
            final File file = new File(path);
            file.deleteOnExit();
            // Missing parent directories are created before the stream opens.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            final BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
            boolean isPng = path.toLowerCase().endsWith(".png");
            final boolean save = bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return save;
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * No HTTP requests are made; the content comes from the web page, so request and onSuccess
     * stay empty.
     */
    @Override
    protected void request() {

    }

    @Override
    protected void onSuccess(int requestId, String response) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus deliveries, and nulling webView makes any late progress
        // callback return before touching it.
        EventBus.getDefault().unregister(this);
        webView=null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_transact;
    }

}
