/*
 * Lets the user draw a signature by touch and uploads it as a Base64 PNG. Touch events extend one
 * Path that onDraw paints, and each finger lift also draws the whole path onto an off-screen
 * bitmap made in onSizeChanged while the extremes of the strokes are tracked. save crops that
 * bitmap to the extremes plus a margin, shrinks it by compressSize, encodes it and posts it as
 * JSON, with requestFinish blocking a second post until the callback ends.
 */
package com.dorverix.lyklibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dorverix.lyklibrary.Const;
import com.dorverix.lyklibrary.XYStringCallback;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.MyLog;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 电子签名控件画布
 * 初始化配置：mPaint，mPath
 * onSizeChanged：获取自身高度以及宽度，并创建画布
 * onTouchEvent：设置马克笔轨迹，并在画布上绘制
 * onDraw：将画布上的内容绘制到原画布上
 * resetCanvas：重置画布
 * setVertexCoordinates：设置笔迹最左边，最右边，最上边，最下边的坐标点
 * isEmpty:画布是否为空
 * save:将画布上的内容提取出来，转换为字节码并编码成Base64字符串，再将其POST到指定的接口
 */
public class SignatureView extends View {

    private Paint mPaint;
    private Path mPath;
    /**
     * Off-screen copy of the drawing; cropCanvas reads from it, so onSizeChanged must have run
     * before save is called.
     */
    private Canvas cacheCanvas;
    private Bitmap cacheBitmap;

    // 这个支持的最大的几个值，用于表示电子签名保存时左边（left），右边（right）顶部（top）底部（bottom）值
    private float left;
    /**
     * A value of 0 means not set: the first touch-down seeds each bound still at 0, and
     * resetCanvas returns all four to 0.
     */
    private float right;
    private float top;
    private float bottom;

    // 为了减少图片的大小,我们将其进行压缩
    private int compressSize = 6;

    // 请求方法是否执行完毕
    private boolean requestFinish = true;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        //线条
        mPaint.setStyle(Paint.Style.STROKE);
        //黑色
        mPaint.setColor(Color.BLACK);
        //设置抗锯齿
        mPaint.setAntiAlias(true);
        //设置画笔宽度
        mPaint.setStrokeWidth(10);
        mPath = new Path();
    }

    /**
     * 初始化画布
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.drawColor(Color.TRANSPARENT);
    }

    /**
     * 画笔动画
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取到手指处的横坐标和纵坐标
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(event.getX(), event.getY());
                // Bounds still at 0 are seeded from this touch-down point so the min and max
                // updates below start from a real point.
                if (left == 0)
                    left = event.getX();
                if (right == 0)
                    right = event.getX();
                if (top == 0)
                    top = event.getY();
                if (bottom == 0)
                    bottom = event.getY();
                setVertexCoordinates(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(event.getX(), event.getY());
                // 通知view重新绘制
                postInvalidate();
                setVertexCoordinates(event.getX(), event.getY());
                break;
            // Only on finger lift is the path copied into the cache bitmap; since mPath is not
            // reset between strokes, each lift redraws every stroke so far, and a stroke in
            // progress is not yet in the bitmap.
            case MotionEvent.ACTION_UP:
                cacheCanvas.drawPath(mPath, mPaint);
                break;
        }
        return true;
    }

    /**
     * 绘画
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the live path rather than the cache bitmap, so strokes show while the finger is
        // still moving.
        super.onDraw(canvas);
        // 画布上的更新将会同步到实际的画布上
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * 重写画布
     */
    public void resetCanvas() {
        // 重置
        mPath.reset();
        // 重绘，不然会重叠在原来的电子签名上面
        invalidate();
        // The replacement bitmap is sized to the current view, so this needs the view to be laid
        // out with nonzero width and height.
        cacheBitmap = null;
        cacheCanvas = null;
        // 此处的宽度最好和控件一样
        cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // 缓存区域
        cacheCanvas = new Canvas(cacheBitmap);
        // 缓存背景透明
        cacheCanvas.drawColor(Color.TRANSPARENT);

        left = bottom = top = right = 0;
    }

    /**
     * 每次发生move事件后得到的坐标值判断后，保存最大和最小的值作为生成电子签名的区域值，
     * 保存电子签名生成等坐标
     *
     * @param x
     * @param y
     */
    private void setVertexCoordinates(Float x, Float y) {
        // left
        if (left > x)
            left = x;

        // right
        if (right < x)
            right = x;

        // top
        if (top > y)
            top = y;

        // bottom
        if (bottom < y)
            bottom = y;
    }

    /**
     * 判断画布是否为空
     * @return
     */
    public boolean isEmpty(){
        return mPath.isEmpty();
    }

    /**
     * 保存电子签名
     */
    public void save(String url, final int margin) {
        if (isEmpty()) {
            ToastUtil.s(getContext(), "请您先绘制签名");
            return;
        }

        // 裁剪生成电子签名的区域
        Bitmap bitmap = cropCanvas(margin);

        // 生成base64图像
        byte[] bitmapBytes = bitmap2Byte(Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / compressSize == 0 ? 1 : bitmap.getWidth() / compressSize, bitmap.getHeight() / compressSize == 0 ? 1 : bitmap.getHeight() / compressSize, true));
        // The crop was scaled to one sixth in each direction with a floor of 1 px, e.g. 230 x 100
        // becomes 38 x 16, then PNG-encoded.
        if (bitmapBytes != null) {
            String data = byte2Base64(bitmapBytes);

            if (!StringUtil.isNotEmpty(data))
                return;

            // 判定请求方法是否执行
            if (!requestFinish)
                return;

            // The busy check runs after the cropping and encoding, so a tap during a pending
            // request still does that work before returning; the given url is relative to
            // Const.getUrl().
            final String mUrl = Const.getUrl() + url;

            Map<String, String> params = new HashMap<String, String>();
            params.put("sign", data);

            // 请求提交电子签名
            OkHttpUtils
                    .postString()
                    .url(mUrl)
                    .content(FastJsonUtils.toJson(params))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new XYStringCallback() {
                        // Marks the request as running before it is sent; the network check only
                        // chooses which toast is shown and does not stop the request.
                        @Override
                        public void onBefore(Request request, int id) {
                            // 判断网络
                            requestFinish = false;
                            if (!NetworkUtil.isNetWorkAvailable(getContext()))
                                ToastUtil.s(getContext(), "网络不可用，请检查网络配置后重试！");
                            else
                                ToastUtil.s(getContext(), "保存中，请稍后...");
                        }

                        // Clears the busy flag so another save can start.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e != null)
                                MyLog.e("Exception:" + e.getMessage());
                            requestFinish = true;
                            ToastUtil.s(getContext(), "保存失败，请重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            MyLog.e("onResponse:" + response);
                            // Casts the context to Activity, so the view must be hosted directly
                            // by an Activity; only a JSON code of 200 closes the screen, and any
                            // other code just clears the busy flag without a message.
                            if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                                if (FastJsonUtils.getJsonCode(response) == 200){
                                    ToastUtil.s(getContext(), "保存成功");
                                    ((Activity) getContext()).finish();
                                }
                            } else {
                                MyLog.e("activity 已经销毁！");
                            }
                            requestFinish = true;
                        }
                    });
        } else
            ToastUtil.s(getContext(), "请您重新进行签名");
    }

    /**
     * 截取电子签名生成区域的画布
     *
     * @param margin
     * @return
     */
    private Bitmap cropCanvas(final int margin) {
        Log.e("TAG", "cropCanvas: left" + left);
        Log.e("TAG", "cropCanvas: top" + top);
        Log.e("TAG", "cropCanvas: right" + right);
        Log.e("TAG", "cropCanvas: bottom" + bottom);
        // Example: left 100, top 50, right 300, bottom 120 and margin 10 give x 90, y 40, width
        // 300 + 20 - 90 = 230 and height 120 + 20 - 40 = 100; results at or below 0 become 1.
        int x = (int) left - margin > 0 ? (int) left - margin : 1;
        int y = (int) top - margin > 0 ? (int) top - margin : 1;
        // 签名的宽度
        int width = (int) right + margin * 2 - x > 0 ? (int) right + margin * 2 - x : 1;
        // 签名的高度
        int height = (int) bottom + margin * 2 - y > 0 ? (int) bottom + margin * 2 - y : 1;
        // 防止宽度溢出
        width = cacheBitmap.getWidth() < width + x ? cacheBitmap.getWidth() - x : width;
        // 防止高度溢出
        height = cacheBitmap.getHeight() < height + y ? cacheBitmap.getHeight() - y : height;

        // Width and height were clipped to the cache bitmap's edges, since createBitmap rejects a
        // region that runs past them.
        return Bitmap.createBitmap(cacheBitmap, x, y, width, height);
    }

    /**
     * bitmap 转 byte
     *
     * @param bitmap
     * @return
     */
    private byte[] bitmap2Byte(Bitmap bitmap) {
        if (bitmap == null)
            return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG ignores the quality value 100 and keeps the alpha channel, so untouched areas stay
        // transparent.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * byte 转 基于64位编码的字符串
     *
     * @param bytes
     * @return
     */
    private String byte2Base64(byte[] bytes) {
        if (bytes == null)
            return null;

        // Base64.DEFAULT inserts a line break every 76 characters, and those breaks go into the
        // JSON string too.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
