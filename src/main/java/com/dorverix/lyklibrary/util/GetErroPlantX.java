package com.dorverix.lyklibrary.util;

import com.dorverix.lyklibrary.R;

/**
 * 失败页面的提示文字
 */
public class GetErroPlantX {
    /**
     * The string resource shown on the failure page for an error code; no code has a text of its
     * own, so every code, the empty one too, gets the general text.
     */
    public static int getErroPlant(String code) {
        // code is never read, so null is accepted as well.
        return R.string.lyk_erro_default;
    }
}
