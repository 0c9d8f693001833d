package com.dorverix.lyklibrary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class DrawableUtils {
    /**
     * The drawable with its bounds set to its own size, ready for TextView.setCompoundDrawables.
     */
    public static Drawable getLYKDrawable(Context context, int id) {
        // The id must be a valid drawable resource; an unknown id throws instead of returning
        // null.
        Drawable drawable = ContextCompat.getDrawable(context, id);
        // Example: a 24×24 px icon gets bounds (0, 0, 24, 24).
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
