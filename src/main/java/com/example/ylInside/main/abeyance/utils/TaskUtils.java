/*
 * Two workflow helpers that share no state. toTaskForm gathers the stored token, the device MAC
 * address, the stored key, the caller's data, user info and work type into one map. It serializes
 * that map to JSON and starts TransactActivity with it under the "jsonStr" extra. showSearch opens
 * a bottom filter dialog whose three fields read from and write back into the caller's requestMap,
 * then hands that same map to the JHGLSearch callback.
 */
package com.example.ylInside.main.abeyance.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.example.ylInside.R;
import com.example.ylInside.main.abeyance.TransactActivity;
import com.example.ylInside.produce.jihuaguanli.JHGLSearch;
import com.example.ylInside.view.bottomSearch.SearchEditText;
import com.dorverix.lyklibrary.util.FastJsonUtils;
import com.dorverix.lyklibrary.util.IPUtils;
import com.dorverix.lyklibrary.util.NoFastClickListener;
import com.dorverix.lyklibrary.util.SharedPreferencesUtil;
import com.dorverix.lyklibrary.util.StringUtil;
import com.dorverix.lyklibrary.util.UserContent;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作流工具类
 */
public class TaskUtils {

    public static void toTaskForm(Context context, Object data, String workType) {
        Map<String, Object> jsonMap = new HashMap<>();
        // A missing or empty stored token becomes an empty string, so the "gyy_token" key is
        // always present in the JSON.
        String gyyToken = StringUtil.isNotEmpty(SharedPreferencesUtil.getString("token"))
                ? SharedPreferencesUtil.getString("token") : "";
        jsonMap.put("gyy_token", gyyToken);
        jsonMap.put("appId", IPUtils.getMacAddress());
        jsonMap.put("uKey", SharedPreferencesUtil.getString("aesKey"));
        jsonMap.put("data", data);
        jsonMap.put("userInfo", UserContent.getUserInfo());
        jsonMap.put("workType", workType);
        String s = FastJsonUtils.toJson(jsonMap);
        Intent intent = new Intent(context, TransactActivity.class);
        intent.putExtra("jsonStr", s);
        context.startActivity(intent);
    }

    public static void showSearch(Activity context,HashMap<String,Object> requestMap,final JHGLSearch search) {
        final Dialog bottomDialog = new Dialog(context, R.style.normalDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.flow_search_pop, null);
        bottomDialog.setContentView(contentView);
        final SearchEditText bianhao=contentView.findViewById(R.id.bianhao);
        // The fields start from the current filter values in requestMap, so reopening the dialog
        // shows the last search.
        bianhao.setText(requestMap.get("id"));

        final SearchEditText lcmc=contentView.findViewById(R.id.lcmc);
        lcmc.setText(requestMap.get("modelName"));

        final SearchEditText title=contentView.findViewById(R.id.title);
        title.setText(requestMap.get("title"));
        contentView.findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing dismisses without writing anything back, leaving requestMap unchanged.
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.cnys_reset).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // Reset only clears the fields; requestMap keeps its old values until search is
                // pressed.
                bianhao.setText("");
                lcmc.setText("");
                title.setText("");
            }
        });
        contentView.findViewById(R.id.cnys_search).setOnClickListener(new NoFastClickListener() {
            @Override
            protected void onNoFastClick(View v) {
                // These writes go into the caller's own map, so the activity's next request uses
                // them even though doSearch is also handed the map.
                requestMap.put("id",bianhao.getText());
                requestMap.put("modelName",lcmc.getText());
                requestMap.put("title",title.getText());
                search.doSearch(requestMap);
                bottomDialog.dismiss();
            }
        });

        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // The height is 40% of the display height, e.g. a 1920 px display gives (int)(1920 * 0.4)
        // = 768 px; the width fills the screen.
        layoutParams.height = (int) (d.getHeight() * 0.4);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        bottomDialog.getWindow().setDimAmount(0.5f);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Back presses and outside taps do not dismiss the dialog; only the close and search
        // buttons do.
        bottomDialog.setCancelable(false);
        bottomDialog.show();
    }
}
