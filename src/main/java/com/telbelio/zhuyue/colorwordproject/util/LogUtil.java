/*
 * Thin logging wrappers that send every message under the tag Color, or to standard output in the
 * case of out, each gated by one switch.
 */
package com.telbelio.zhuyue.colorwordproject.util;

import android.util.Log;

public class LogUtil {

    /**
     * 日志输出
     */
    private static final String TAG = "Color";
    /**
     * When false, every method returns without output; out bypasses android.util.Log and so
     * carries no tag or level.
     */
    private static boolean showLogEnabled = true;

    public static void out(String msg){
        if (showLogEnabled) {
            System.out.println(msg);
        }
    }

    public static void d(String msg) {
        if (showLogEnabled) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (showLogEnabled) {
            Log.i(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (showLogEnabled) {
            Log.v(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (showLogEnabled) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (showLogEnabled) {
            Log.e(TAG, msg);
        }
    }

}
