/*
 * Builds and shows modal AlertDialogs from inflated layouts, one static method per dialog shape: a
 * two-button confirm, a rich dialog hosting a caller-supplied view, single-button message and
 * number dialogs, a base64 image dialog and an agreement dialog. Each dialog is built by inflating
 * a layout, showing it, and then filling texts and wiring buttons on the inflated view, which
 * stays reachable after show(). Several button handlers pass through NoDoubleClick.isNoFast()
 * before acting. Where a dialog is returned, callers can dismiss it themselves when a handler does
 * not.
 */
package com.dorverix.lyklibrary.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorverix.lyklibrary.R;
import com.dorverix.lyklibrary.util.file.FileUtils;
import com.dorverix.lyklibrary.view.MyTextView;
import com.dorverix.lyklibrary.view.WebViewLayout;

public class PopUtils {

    /**
     * Two-button dialog whose queding view gets clickListener unchanged, so a tap there neither
     * dismisses the dialog nor filters repeated taps; the caller closes it through the returned
     * AlertDialog. The quxiao view dismisses the dialog.
     */
    @SuppressLint("InflateParams")
    public static AlertDialog showPop(Context context, String content, View.OnClickListener clickListener) {
        // Inflated with a null parent because the dialog supplies the container; this same view is
        // searched after show(), since setView keeps it as the dialog's content.
        View contentView = LayoutInflater.from(context).inflate(R.layout.bounced_layout, null);
        final AlertDialog ad = new AlertDialog.Builder(context, R.style.normalDialog)
                .setCancelable(true)
                .setView(contentView)
                .show();
        ((TextView) contentView.findViewById(R.id.content)).setText(content);
        contentView.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        contentView.findViewById(R.id.queding).setOnClickListener(clickListener);
        return ad;
    }

    /**
     * Same layout as the listener variant, but queding is guarded: a tap that
     * NoDoubleClick.isNoFast() rejects does nothing, and an accepted tap dismisses first and then
     * runs confirmClick(), so the callback runs with the dialog already closed.
     */
    @SuppressLint("InflateParams")
    public static AlertDialog showPop(Context context, String content, PopConfirmClick popConfirmClick) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.bounced_layout, null);
        final AlertDialog ad = new AlertDialog.Builder(context, R.style.normalDialog)
                .setCancelable(true)
                .setView(contentView)
                .show();
        ((TextView) contentView.findViewById(R.id.content)).setText(content);
        contentView.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
        contentView.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClick.isNoFast()) return;
                ad.dismiss();
                popConfirmClick.confirmClick();
            }
        });
        return ad;
    }

    /**
     * Delegates with a fixed default title, after logging the calling context's class name at
     * error level.
     */
    @SuppressLint("InflateParams")
    public static AlertDialog showRichPop(Context context, View view) {
        Log.e("TAG", "showRichPop: " + context.getClass().getName());
        return showRichPop(context, view, "温馨提示");
    }

    /**
     * Hosts the given view inside rich_content. That view must not already have a parent, because
     * ViewGroup.addView throws IllegalStateException in that case. The confirm button only
     * dismisses, and only after the double-tap check passes.
     */
    public static AlertDialog showRichPop(Context context, View view, String title) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.rich_pop, null);
        final AlertDialog ad = new AlertDialog.Builder(context, R.style.normalDialog)
                .setCancelable(true)
                .setView(contentView)
                .show();

        FrameLayout richContent = contentView.findViewById(R.id.rich_content);
        richContent.addView(view);

        contentView.findViewById(R.id.rich_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClick.isNoFast()) return;
                ad.dismiss();
            }
        });
        MyTextView textView = contentView.findViewById(R.id.rich_poptv);
        textView.setText(title);
        return ad;
    }

    /**
     * Uses the same rich_pop layout as showRichPop, but leaves the title as inflated and wires
     * rich_confirm straight to onXzClick, so nothing here dismisses the dialog; with
     * setCancelable(true) the back key can still close it.
     */
    @SuppressLint("InflateParams")
    public static AlertDialog showReLoginPop(Context context, View view, View.OnClickListener onXzClick) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.rich_pop, null);
        final AlertDialog ad = new AlertDialog.Builder(context, R.style.normalDialog)
                .setCancelable(true)
                .setView(contentView)
                .show();

        FrameLayout richContent = contentView.findViewById(R.id.rich_content);
        richContent.addView(view);

        contentView.findViewById(R.id.rich_confirm).setOnClickListener(onXzClick);
        return ad;
    }

    @SuppressLint("InflateParams")
    public static AlertDialog showOnlyPop(Context context, String msg) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.only_pop, null);
        final AlertDialog ad = new AlertDialog.Builder(context, R.style.normalDialog)
                .setCancelable(true)
                .setView(contentView)
                .show();
        ((TextView) contentView.findViewById(R.id.only_content)).setText(LTextUtils.getText(msg));
        contentView.findViewById(R.id.only_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClick.isNoFast()) return;
                ad.dismiss();
            }
        });
        return ad;
    }

    /**
     * Non-cancelable variant: the back key does not close it, and the confirm handler runs
     * confirmClick() without dismissing, so the dialog stays up until the caller dismisses the
     * returned AlertDialog.
     */
    @SuppressLint("InflateParams")
    public static AlertDialog showOnlyPop(Context context, String msg, final PopConfirmClick popConfirmClick) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.only_pop, null);
        final AlertDialog ad = new AlertDialog.Builder(context, R.style.normalDialog)
                .setCancelable(false)
                .setView(contentView)
                .show();
        ((TextView) contentView.findViewById(R.id.only_content)).setText(LTextUtils.getText(msg));
        contentView.findViewById(R.id.only_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClick.isNoFast()) return;
                popConfirmClick.confirmClick();
            }
        });
        return ad;
    }

    @SuppressLint("InflateParams")
    public static AlertDialog showNumPop(Context context, String msg) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.num_pop, null);
        final AlertDialog ad = new AlertDialog.Builder(context, R.style.normalDialog)
                .setCancelable(true)
                .setView(contentView)
                .show();
        contentView.findViewById(R.id.num_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClick.isNoFast()) return;
                ad.dismiss();
            }
        });
        // The text is set after the dialog is already showing; this works because contentView is
        // the live content of the shown dialog.
        MyTextView numMsg = contentView.findViewById(R.id.num_num);
        numMsg.setText(msg);

        return ad;
    }

    /**
     * Returns without showing anything when StringUtil.isEmpty reports base64 empty. The image is
     * decoded into ewm_image only after the dialog is visible, and no dialog is returned, so only
     * the confirm button closes it.
     */
    @SuppressLint("InflateParams")
    public static void showEwmPop(Context context, String base64) {
        if (StringUtil.isEmpty(base64))
            return;
        View contentView = LayoutInflater.from(context).inflate(R.layout.ewm_pop, null);
        final AlertDialog ad = new AlertDialog.Builder(context, R.style.normalDialog)
                .setCancelable(true)
                .setView(contentView)
                .show();


        contentView.findViewById(R.id.ewm_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClick.isNoFast()) return;
                ad.dismiss();
            }
        });
        ImageView ewmImage = contentView.findViewById(R.id.ewm_image);
        FileUtils.showBase64(context, ewmImage, base64, null);
    }

    /**
     * Non-cancelable and built with the builder's default theme rather than normalDialog, so the
     * back key does not close it and the two buttons decide the outcome.
     */
    @SuppressLint("InflateParams")
    public static void showYsxyPop(Activity context, final PopConfirmClick popConfirmClick) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.ysxy_pop, null);
        final AlertDialog ad = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(contentView)
                .show();

        // The style header sets the paragraph font size for the whole HTML body that WebViewLayout
        // renders.
        String header = "<style>p{font-size:40px}</style>";
        String html = header + "<p style=\"margin-left:0px;\">" +
                "尊敬的用户，欢迎阅读本协议：</p><p style=\"margin-left:0px;\">" +
                "&nbsp; &nbsp; &nbsp; &nbsp;您的隐私对我们很重要。并且我们致力于保护您的隐私。因此，我们制定了隐私政策。本隐私政策解释了当您使用软件和服务时，我们如何处理您的信息并保护您的隐私，以及与您的信息有关的可用权利和选项。我们认为，您有权了解我们在使用软件和服务时可能收集和使用的信息的做法。如果您不同意此处设定的条款和条件，请不要使用该软件和服务。</p><p style=\"margin-left:0px;\"><span style=\"background-color:rgb(255,255,255);color:rgb(51,51,51);\">" +
                "&nbsp; &nbsp; &nbsp; 我们提供服务时可能获取您的如下信息：</span></p><p style=\"margin-left:0px;\">" +
                "<span style=\"background-color:rgb(255,255,255);color:rgb(51,51,51);\">" +
                "&nbsp; &nbsp; &nbsp; 位置信息，指您开启设备定位功能并使用我们基于位置提供的相关服务时，收集的有关您位置的信息，包括：您通过具有定位功能的移动设备使用我们的服务时，通过GPS或WiFi等方式收集的您的地理位置信息；</span></p><p style=\"margin-left:0px;\">" +
                "<span style=\"background-color:rgb(255,255,255);color:rgb(51,51,51);\">" +
                "&nbsp; &nbsp; &nbsp; 使用识别图像和上传图片功能时，我们会请求您授权</span>" +
                "<span style=\"background-color:hsl(0,0%,100%);color:rgb(51,51,51);\">相机、相册（存储空间）、照片</span>" +
                "<span style=\"background-color:rgb(255,255,255);color:rgb(51,51,51);\">。您如果拒绝授权提供，将无法使用此功能；</span></p><p style=\"margin-left:0px;\">" +
                "&nbsp; &nbsp; &nbsp; &nbsp;我们采取预防措施，包括行政，技术和物理措施，以保护您的个人信息免遭丢失，盗窃和滥用以及未经授权的访问，披露，更改和破坏。</p><p style=\"margin-left:0px;\">" +
                "确保您的个人信息安全；我们会向所有员工传达我们的隐私和安全准则，并严格执行公司内部的隐私保护措施。</p><p style=\"margin-left:0px;\">" +
                "&nbsp; &nbsp; &nbsp; &nbsp;不幸的是，互联网上的传输方法或电子存储方法都不是100％安全的。我们尽力保护您的个人信息，但是，我们不能保证其绝对安全。</p><p style=\"margin-left:0px;\">" +
                "<span style=\"background-color:rgb(255,255,255);color:rgb(51,51,51);\">" +
                "&nbsp; &nbsp; &nbsp; &nbsp;您理解并同意，我们希望提供给您的产品和服务是完善的，所以我们会不断改进我们的产品和服务，包括技术，这意味着</span>" +
                "<span style=\"background-color:rgb(255,255,255);color:rgb(18,18,18);\">本隐私政策可能会不时更改。任何更改都将在软件界面上发布。您持续使用软件和服务将被视为您接受此类更新。</span></p><p style=\"margin-left:0px;\">" +
                "<span style=\"background-color:rgb(255,255,255);color:rgb(18,18,18);\">" +
                "&nbsp; &nbsp; &nbsp; &nbsp;在本协议中未声明的其他一切权利，仍归本公司所有。本公司保留对本协议的最终解释权利。</span></p>";
        WebViewLayout webViewLayout = contentView.findViewById(R.id.xy_content);
        webViewLayout.loadContent(html);
        // Agreement is stored under agreeYsxy before the callback runs, so code triggered by
        // confirmClick() already reads true; the dialog is dismissed last.
        contentView.findViewById(R.id.xy_agree).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View view) {
                SharedPreferencesUtil.put("agreeYsxy", true);
                popConfirmClick.confirmClick();
                ad.dismiss();
            }
        });
        // Declining closes the dialog and finishes the host Activity, which needs the parameter to
        // be an Activity rather than a plain Context.
        contentView.findViewById(R.id.xy_disAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad.dismiss();
                context.finish();
            }
        });
    }
}
