package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social share SDK, which no registry here serves in the form this game calls.
 * The platforms a share can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT
}
