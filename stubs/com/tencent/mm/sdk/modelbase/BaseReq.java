package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK, which no registry here serves in the form this game calls.
 * A request WeChat hands the app.
 */
public abstract class BaseReq {
}
