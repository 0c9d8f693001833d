/*
 * Activity that only runs the base onCreate; it sets no content view and holds no state of its
 * own.
 */
package com.example.ylInside.buyPlant.yuanliancaigou.feigangshenhe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class FeiGangTongJiContent extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
