package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social share SDK, which no registry here serves in the form this game calls.
 * What one platform would share; it keeps the text, the rest holds nothing.
 */
public class BaseShareContent {
    private String shareContent;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String targetUrl) {
    }

    public void setShareMedia(UMImage image) {
    }

    public void setShareImage(UMImage image) {
    }
}
