/*
 * Starts the feedback push library once in the application-wide onCreate, which runs before any
 * activity.
 */
package com.telbelio.zhuyue.colorwordproject.activity;

import android.app.Application;

import com.umeng.fb.push.FeedbackPush;

public class AppApplication extends Application {
    @Override
    public void onCreate() {
        // 请在App启动时调用这段代码
        FeedbackPush.getInstance(AppApplication.this).init(false);
    }
}
