/*
 * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 + 0.5
 * = 5.
 */
package com.telbelio.zhuyue.colorwordproject.util;

import android.content.Context;

public class ImageTools {
    /**
     * dp 转换为像素，按屏幕密度四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
