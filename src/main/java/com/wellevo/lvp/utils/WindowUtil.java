/*
 * Reads each size from the display metrics of the given context's resources, so every call needs a
 * context.
 */
package com.wellevo.lvp.utils;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class WindowUtil {

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
