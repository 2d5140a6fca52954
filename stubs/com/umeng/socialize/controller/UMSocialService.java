package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for the Umeng social share SDK, which no registry here serves in the form this game calls.
 * It keeps the last share content it is handed; openShare shows nothing.
 */
public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private BaseShareContent shareMedia;

    public void setShareMedia(BaseShareContent shareMedia) {
        this.shareMedia = shareMedia;
    }

    public BaseShareContent getShareMedia() {
        return shareMedia;
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }

    public SocializeConfig getConfig() {
        return config;
    }
}
