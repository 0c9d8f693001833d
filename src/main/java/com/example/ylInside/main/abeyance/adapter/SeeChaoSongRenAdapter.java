package com.example.ylInside.main.abeyance.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

/**
 * Lists the people a task was copied to (name, account, department), as SeeBanLiRenAdapter lists
 * a node's handlers.
 */
public class SeeChaoSongRenAdapter extends SeeBanLiRenAdapter {

    /**
     * Adds nothing. Rows and layout are exactly those of SeeBanLiRenAdapter.
     */
    public SeeChaoSongRenAdapter(Context context, ArrayList<Map<String, Object>> data) {
        super(context, data);
    }
}
