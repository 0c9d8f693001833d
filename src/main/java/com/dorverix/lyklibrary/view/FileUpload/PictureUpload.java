/*
 * Composite image-picker widget that inflates a layout holding an image, a title and a delete
 * control, and tracks one image path. The initFile and initBase64File methods set the starting
 * image and bind the clicks. Tapping the image opens a full-screen preview when a path is held;
 * otherwise it calls the PrepareUpLoad hook so the host can pick an image. The host then calls a
 * post method, which uploads the file with OkHttp. If the response yields a non-empty path, it
 * stores that path, shows the supplied bitmap and reveals the delete control; deleting clears the
 * path and restores the placeholder icon.
 */
package com.dorverix.lyklibrary.view.FileUpload;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorverix.lyklibrary.BaseHttpActivity;
import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.XYStringCallback;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.MyLog;
import com.dorverix.lyklibrary.util.NoDoubleClick;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.view.NetworkUtil;
import com.dorverix.lyklibrary.view.imagePriview.PhotoViewActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class PictureUpload extends LinearLayout {
    private ImageView imageView;
    /**
     * Used for inflating, resources, toasts and launching previews; the upload callbacks also cast
     * it to BaseHttpActivity to show and hide the loading view, so uploads need the widget hosted
     * in such an activity.
     */
    private Context context;
    private TextView title;
    /**
     * Null before any init call, empty when no image is chosen, otherwise a local path, server
     * path or base64 string depending on the init method, replaced by the server's returned path
     * after a successful upload; every click handler reads it at click time, not at bind time.
     */
    private String imagePath;
    /**
     * Shown while a path is held and hidden when the path is cleared by the init, clear, delete
     * and upload code.
     */
    private View fileDel;

    /**
     * Does not inflate the layout or look up the child views, and the other methods rely on those
     * views, so they need the attribute-set constructor.
     */
    public PictureUpload(Context context) {
        super(context);
        this.context = context;
    }

    public PictureUpload(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Reads three custom attributes: the title text, the initial image resource (0 when
        // absent) and whether the title shows, which defaults to true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.pictureUpload);
        String nameStr = typedArray.getString(R.styleable.pictureUpload_picture_title);
        int id = typedArray.getResourceId(R.styleable.pictureUpload_picture_image,0);
        boolean isTitle = typedArray.getBoolean(R.styleable.pictureUpload_picture_need_title, true);
        LayoutInflater inflater = (LayoutInflater) context

                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's children directly to the widget, which
        // must happen before findViewById can locate them.
        inflater.inflate(R.layout.picture_upload_layout, this);
        fileDel = findViewById(R.id.file_del);
        imageView = findViewById(R.id.imag);
        title = findViewById(R.id.title);
        // Falls back to a fixed default title when the attribute is missing or empty.
        if (StringUtil.isNotEmpty(nameStr)) {
            title.setText(nameStr);
        } else {
            title.setText("图片");
        }
        imageView.setImageResource(id);
        if(isTitle){
            title.setVisibility(VISIBLE);
        }else{
            title.setVisibility(GONE);
        }
        // Returns the TypedArray to the framework after all attribute reads; it must not be used
        // after this.
        typedArray.recycle();
    }

    // 为上传控件设置图片Bitmap
    public void setImageView(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    // 为上传控件设置图片Drawable
    public void setImageView(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /*
         加载图片，
         url可以是本地磁盘路径，或者服务器下载路径
     */
    public void loadImage(String url) {
        // Changes only the displayed image; imagePath and the delete control are untouched, so
        // getPath is unaffected.
        FileUtils.loadImage(context, url, imageView);
    }

    /**
     * Loads the image whatever the url, and the url is captured at call time, so later changes to
     * imagePath do not change what a tap previews; an empty url gives a fixed toast.
     */
    public void toPreview(final String url) {
        FileUtils.loadImage(context, url, imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is handled only when NoDoubleClick.isNoFast returns true, which gates
                // rapid repeated taps.
                if (NoDoubleClick.isNoFast()) {
                    if (StringUtil.isNotEmpty(url)) {
                        PhotoViewActivity.openByUrl(context, url);
                    } else {
                        ToastUtil.s(context, "暂无图片");
                    }
                }
            }
        });
    }

    /**
     * Skips loading when the url is empty, leaving the current image shown, and uses the caller's
     * msg as the toast text instead of a fixed one.
     */
    public void toPreviewBD(final String url, final String msg) {
        if (StringUtil.isNotEmpty(url)) {
            FileUtils.loadImage(context, url, imageView);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClick.isNoFast()) {
                    if (StringUtil.isNotEmpty(url)) {
                        PhotoViewActivity.openByUrl(context, url);
                    } else {
                        ToastUtil.s(context, msg);
                    }
                }
            }
        });
    }

    /**
     * Returns null before any init call, empty after a clear or delete, otherwise the last init
     * value or uploaded path.
     */
    public String getPath() {
        return imagePath;
    }

    /**
     * 清空上传图片路径
     */
    public void clearPath() {
        clearPath(R.drawable.zz_file);
    }

    /**
     * 清空上传图片路径
     */
    public void clearPath(int ic_asset) {
        fileDel.setVisibility(GONE);
        imagePath = "";
        imageView.setImageDrawable(context.getResources().getDrawable(ic_asset));
    }


    /*
       初始化上传图片控件
       @param load         当点击上房控件时执行
     */
    public void initFile(final PrepareUpLoad load) {
        // Starts with no image and the default placeholder icon.
        initFile("", load);
    }


    /*
       初始化上传图片控件
       @param load         当点击上房控件时执行
     */
    public void initFile(int file_icon, final PrepareUpLoad load) {
        // Starts with no image and a caller-chosen placeholder icon.
        initFile("", file_icon, load);
    }

    /*
          初始化上传图片控件
          @param imgPath 图片路径（本地路径或服务器加载路径）
          @param load         当点击上房控件时执行
        */
    public void initFile(String imgPath, final PrepareUpLoad load) {
        // Uses the default placeholder icon when imgPath is empty.
        initFile(imgPath, R.drawable.zz_file, load);
    }

    /*
          初始化上传图片控件
          @param imgPath 图片路径（本地路径或服务器加载路径）
            @param fileIcon    不使用文件imgPath时显示的图片
          @param load         当点击上房控件时执行
        */
    public void initFile(String imgPath, final int fileIcon, final PrepareUpLoad load) {
        // Stored before the listeners are bound; because they read the field on each tap, a later
        // upload or delete changes what a tap does without re-initialising.
        this.imagePath = imgPath;
        if (StringUtil.isNotEmpty(imagePath)) {
            loadImage(imagePath);
            fileDel.setVisibility(VISIBLE);
        } else {
            setImageView(context.getResources().getDrawable(fileIcon));
            fileDel.setVisibility(GONE);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClick.isNoFast()) {
                    // Example: after init with an empty path a tap calls prepareUpLoad; once an
                    // upload sets imagePath, the same tap opens the preview.
                    if (StringUtil.isNotEmpty(imagePath)) {
                        PhotoViewActivity.openByUrl(context, imagePath);
                    } else {
                        load.prepareUpLoad();
                    }
                }

            }
        });
        fileDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClick.isNoFast()) {
                    fileDel.setVisibility(GONE);
                    imagePath = "";
                    // Restores the fileIcon given to this initFile call, which can differ from the
                    // default that clearPath() uses.
                    imageView.setImageDrawable(context.getResources().getDrawable(fileIcon));
                }

            }
        });
    }

    /*
          初始化上传图片控件
          @param baseImgStr 图片String base64位图形式
          @param load         当点击上房控件时执行
        */
    public void initBase64File(final String baseImgStr, final PrepareUpLoad load) {
        // Stores the base64 string itself as the path, so getPath returns the encoded image data
        // rather than a location until an upload or delete replaces it.
        this.imagePath = baseImgStr;
        if (StringUtil.isNotEmpty(imagePath)) {
            FileUtils.showBase64(context, imageView, baseImgStr, null);
            fileDel.setVisibility(VISIBLE);
        } else {
            setImageView(context.getResources().getDrawable(R.drawable.zz_file));
            fileDel.setVisibility(GONE);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClick.isNoFast()) {
                    if (StringUtil.isNotEmpty(imagePath)) {
                        // Uses the base64 preview because imagePath holds encoded data after this
                        // init.
                        PhotoViewActivity.openByBase64(context, imagePath);
                    } else {
                        load.prepareUpLoad();
                    }
                }

            }
        });
        fileDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClick.isNoFast()) {
                    fileDel.setVisibility(GONE);
                    imagePath = "";
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.zz_file));
                }

            }
        });
    }

    /*
        图片上传到默认服务器
        @param url 服务器接口路径
        @param isFile 上传文件type
        @param uploadFile 上传文件
        @param bt 上传文件bitmap
     */
    public void postFileActivity(String url, String isFile, File uploadFile, final Bitmap bt) {
        // Passes a null success callback; the response handler checks for null before calling it.
        postFileActivity(url,isFile,uploadFile,bt,null);
    }


    /*
        图片上传到默认服务器
        @param url 服务器接口路径
        @param isFile 上传文件type
        @param uploadFile 上传文件
        @param bt 上传文件bitmap
        @param upLoadSuccess 上传成功回调
     */
    public void postFileActivity(String url, String isFile, File uploadFile, final Bitmap bt, final UpLoadSuccess upLoadSuccess) {
        // Prefixes the relative endpoint with the default base address from Const.getUrl().
        url = Const.getUrl() + url;
        // Sends a multipart POST with the file under the field name file and its own name as the
        // upload filename, plus an isFile form parameter.
        OkHttpUtils.post()
                .addFile("file", uploadFile.getName(), uploadFile)
                .url(url)
                .addParams("isFile", isFile)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // e may be null, so its message is logged only when present; the loading
                        // view is hidden and the failure toast shown either way.
                        if(e != null){
                            MyLog.e("Exception:" +e.getMessage());
                        }
                        ((BaseHttpActivity) context).hideLoadView();
                        ToastUtil.s(context, "上传失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ((BaseHttpActivity) context).hideLoadView();
                        MyLog.e("onResponse:" + response);
                        // Views are only updated when the hosting activity is not finishing.
                        if (context != null && !((BaseHttpActivity) context).isFinishing()) {
                            // An empty extracted string leaves imagePath, the image and the delete
                            // control unchanged and skips the success callback, with no error
                            // toast.
                            String imgPath = FastJsonUtils.getJsonStr(response);
                            if (StringUtil.isNotEmpty(imgPath)) {
                                imagePath = imgPath;
                                // Shows the caller's bitmap rather than loading the returned path,
                                // so bt should be the same image as uploadFile.
                                imageView.setImageBitmap(bt);
                                fileDel.setVisibility(VISIBLE);
                                if(upLoadSuccess != null){
                                    upLoadSuccess.uploadSuccess();
                                }
                            }
                        } else {
                            MyLog.e("activity 已经销毁！");
                        }

                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        // With no network it toasts instead of showing the loading view.
                        if (!NetworkUtil.isNetWorkAvailable(context)) {
                            ToastUtil.s(context, "网络不可用，请检查网络配置后重试！");
                        } else {
                            ((BaseHttpActivity) context).showLoadView();
                        }
                    }
                });
    }

    /*
        图片上传到服务器
        @param bastUrl 服务器baseUrl
        @param url 服务器接口路径
        @param isFile 上传文件type
        @param uploadFile 上传文件
        @param bt 上传文件bitmap
     */
    public void postUrlFileActivity(String bastUrl, String url, String isFile, File uploadFile, final Bitmap bt) {
        // Passes null for the success callback.
        postUrlFileActivity(bastUrl, url,isFile,uploadFile,bt,null);
    }

    /*
        图片上传到服务器
        @param bastUrl 服务器baseUrl
        @param url 服务器接口路径
        @param isFile 上传文件type
        @param uploadFile 上传文件
        @param bt 上传文件bitmap
        @param upLoadSuccess 上传成功回调
     */
    public void postUrlFileActivity(String bastUrl, String url, String isFile, File uploadFile, final Bitmap bt,final UpLoadSuccess upLoadSuccess) {
        // Same flow as postFileActivity except the base comes from bastUrl and is joined by plain
        // concatenation, so the separating slash must be in one of the two parts; a base and an
        // endpoint that both lack it run together.
        url = bastUrl + url;
        OkHttpUtils.post()
                .addFile("file", uploadFile.getName(), uploadFile)
                .url(url)
                .addParams("isFile", isFile)
                .build()
                .execute(new XYStringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(e != null){
                            MyLog.e("Exception:" +e.getMessage());
                        }
                        ((BaseHttpActivity) context).hideLoadView();
                        ToastUtil.s(context, "上传失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ((BaseHttpActivity) context).hideLoadView();
                        MyLog.e("onResponse:" + response);
                        if (context != null && !((BaseHttpActivity) context).isFinishing()) {
                            String imgPath = FastJsonUtils.getJsonStr(response);
                            if (StringUtil.isNotEmpty(imgPath)) {
                                imagePath = imgPath;
                                imageView.setImageBitmap(bt);
                                fileDel.setVisibility(VISIBLE);
                                if(upLoadSuccess != null){
                                    upLoadSuccess.uploadSuccess();
                                }
                            }
                        } else {
                            MyLog.e("activity 已经销毁！");
                        }

                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        if (!NetworkUtil.isNetWorkAvailable(context)) {
                            ToastUtil.s(context, "网络不可用，请检查网络配置后重试！");
                        } else {
                            ((BaseHttpActivity) context).showLoadView();
                        }
                    }
                });
    }


}
