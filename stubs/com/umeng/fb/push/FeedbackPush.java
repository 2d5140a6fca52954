package com.umeng.fb.push;

import android.content.Context;

/**
 * Stand-in for the Umeng feedback SDK, which no registry here serves in the form this game calls.
 * It registers for no pushes.
 */
public class FeedbackPush {
    private static FeedbackPush instance;

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPush();
        }
        return instance;
    }

    public void init(boolean enabled) {
    }
}
