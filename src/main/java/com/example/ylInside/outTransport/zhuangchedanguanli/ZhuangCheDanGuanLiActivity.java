/*
 * An activity that only runs the base creation step; it sets no layout and loads no data.
 */
package com.example.ylInside.outTransport.zhuangchedanguanli;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ZhuangCheDanGuanLiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
