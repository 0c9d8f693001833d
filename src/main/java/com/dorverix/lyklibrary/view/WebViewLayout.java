/*
 * Wraps a WebView that is created in code and fills the frame, with JavaScript on and UTF-8 as the
 * default encoding, and loads either HTML fragments or URLs into it. webDestroy detaches and
 * destroys the view, so it must be the last call made on the layout.
 */
package com.dorverix.lyklibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dorverix.lyklibrary.Const;

/**
 * 包一层WebView：加载html片段或网址
 */
public class WebViewLayout extends FrameLayout {

    private WebView webView;

    public WebViewLayout(Context context) {
        this(context, null);
    }

    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 加载html片段 */
    public void loadContent(String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /** 通知内容：图片相对地址按图片服务器解析，宽度不超过屏幕 */
    public void loadTongZhiContent(String html) {
        webView.loadDataWithBaseURL(Const.getImageFontIp(), "<style>img{max-width:100%;height:auto}</style>" + html,
                "text/html", "utf-8", null);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void webDestroy() {
        // Removing the view before destroying it keeps the frame from holding a destroyed WebView.
        removeView(webView);
        webView.destroy();
    }
}
