package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update SDK, which no registry here serves in the form this game calls.
 * It checks for no updates.
 */
public class UmengUpdateAgent {
    public static void setDeltaUpdate(boolean delta) {
    }

    public static void update(Context context) {
    }
}
