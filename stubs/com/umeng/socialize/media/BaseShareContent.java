package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social share SDK, which no registry here serves in the form this game calls.
 * What one platform would share: text, title, link and image.
 */
public class BaseShareContent {
    private String shareContent;
    private String title;
    private String targetUrl;
    private UMImage shareImage;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareMedia(UMImage image) {
        this.shareImage = image;
    }

    public void setShareImage(UMImage image) {
        this.shareImage = image;
    }
}
