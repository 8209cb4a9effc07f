/*
 * Static helpers that read the app version from PackageManager and device fields from Build, check
 * the locale and the screen orientation, get a Context for the top running task's package, and
 * switch the app language. The version getters return an empty string or 0 when the package lookup
 * throws. setLanguage applies a locale through switchLanguage, which updates the configuration of
 * the resources of the application returned by xUtils' x.app(). It then saves the chosen position
 * in SharedPreferencesSetting under "language".
 */
package com.wellevo.lvp.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

import org.xutils.x;

public class SystemUtil {

    /**
     * 获取App的版本名称
     */
    public static String getVersionName(Context context) {
        // This empty default is returned when the lookup throws.
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packInfo != null) {
                versionName = packInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            ignored.printStackTrace();
        }
        return versionName;
    }


    /**
     * 获取App 版本号
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the package name, the PackageManager or the lookup fails.
        int vCode = 0;
        final String packName = context.getPackageName();
        if (packName != null) {
            PackageManager pM = context.getPackageManager();
            if (pM != null) {
                try {
                    PackageInfo thePack = pM.getPackageInfo(packName, 0);
                    if (thePack != null) {
                        vCode = thePack.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        return vCode;
    }

    /**
     * 获取手机型号
     */
    public static String getDevice() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌
     */
    public static String getVendor() {
        return Build.BRAND;
    }


    /**
     * 获取手机生产厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取手机OS版本
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getMobileBrand() {
        // Example: a manufacturer of "Samsung" becomes "samsung".
        String vendor = getManufacturer().toLowerCase();
        return vendor;
    }

    public static boolean isChinaLocal(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Example: language "zh" and country "CN" give "zh_CN" and return true, while "zh_TW" or
        // "en_US" return false.
        language = language + "_" + country;
        if (!TextUtils.isEmpty(language) && language.equals("zh_CN")) {
            return true;
        }
        return false;
    }

    /**
     * An instance method, unlike the others, so it needs a SystemUtil object; orientations other
     * than landscape return false.
     */
    public boolean isScreenLandscape(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration();
        //获取设置的配置信息
        int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            return false;
        }
        return false;
    }

    public static Context getTopActivityContext(Context context) {
        Context c = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the first entry of getRunningTasks(1), which throws if that list is empty.
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        if (cn != null) {
            try {
                // Builds a Context for the top activity's package; c stays null when that package
                // cannot be found.
                c = context.createPackageContext(cn.getPackageName(),
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return c;
    }

    /**
     * Position 0 selects English and 1 selects Simplified Chinese; any other value changes no
     * locale.
     */
    public static void setLanguage(int position) {
        Log.e("info", "setLanguage(int " + position + ")，getDefault()=" + Locale.getDefault().toString());
        if (position == 0) {
            switchLanguage(Locale.ENGLISH);
        } else if (position == 1) {
            switchLanguage(Locale.SIMPLIFIED_CHINESE);
        }
        // The position is saved even when it matched neither language.
        SharedPreferencesSetting.set("language", position);
    }

    private static void switchLanguage(Locale locale) {
        Resources resources = x.app().getResources();// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        // Changes the Configuration object held by the application resources, then applies it with
        // updateConfiguration.
        config.locale = locale; // 语言
        resources.updateConfiguration(config, dm);
    }

}
