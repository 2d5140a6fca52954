package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng social share SDK, which no registry here serves in the form this game calls.
 * An image to share; it holds nothing.
 */
public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public void setTargetUrl(String targetUrl) {
    }
}
