/*
 * Gives static access to app resources through one Context stored by init. Every getter except the
 * pattern form of getString goes through that stored Context, so init must run first or those
 * calls throw NullPointerException.
 */
package com.example.ylInside.utils.downLoadApk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.Locale;

public class ResUtils {

    private static Context mContext;

    /**
     * The Context stays in a static field for the life of the process, so passing an application
     * Context avoids holding on to an Activity.
     */
    public static void init(Context context) {
        mContext = context;
    }

    private static Context getContext() {
        return mContext;
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static String getString(int strResId) {
        return getResource().getString(strResId);
    }

    public static String getString(int strResId, Object... objects) {
        return getResource().getString(strResId, objects);
    }

    /**
     * Formats with the default locale and uses no resources, so this one works even before init.
     */
    public static String getString(String pattern, Object... objects) {
        return String.format(Locale.getDefault(), pattern, objects);
    }

    public static String[] getStringArr(int strResId) {
        return getResource().getStringArray(strResId);
    }

    public static int[] getIntArr(int intResId) {
        return getResource().getIntArray(intResId);
    }

    public static float getDimension(int dimen) {
        return getResource().getDimension(dimen);
    }

    /**
     * Unlike getDimension, this returns whole pixels, truncating any fraction.
     */
    public static int getDimensionPixelOffset(int dimen) {
        return getResource().getDimensionPixelOffset(dimen);
    }

    public static int getColor(int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    public static Drawable getDrawable(int id) {
        Resources res = getResource();
        return res.getDrawable(id);
    }

    public static Configuration getConfiguration() {
        return getResource().getConfiguration();
    }

}
