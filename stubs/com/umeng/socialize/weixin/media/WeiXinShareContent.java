package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for the Umeng social share SDK, which no registry here serves in the form this game calls.
 * It signs in nowhere and shares nothing.
 */
public class WeiXinShareContent extends BaseShareContent {
}
