package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng social share SDK, which no registry here serves in the form this game calls.
 * An image resource with the link it opens.
 */
public class UMImage {
    private final int resId;
    private String targetUrl;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
