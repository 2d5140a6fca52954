package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK, which no registry here serves in the form this game calls.
 * The app's handle on WeChat.
 */
public interface IWXAPI {
}
