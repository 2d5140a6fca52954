package com.umeng.fb;

import android.content.Context;

/**
 * Stand-in for the Umeng feedback SDK, which no registry here serves in the form this game calls.
 * It opens no feedback screen and sends nothing.
 */
public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    public void sync() {
    }

    public void openAudioFeedback() {
    }

    public void startFeedbackActivity() {
    }
}
