package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social share SDK, which no registry here serves in the form this game calls.
 * It signs in nowhere and shares nothing.
 */
public class SinaShareContent extends BaseShareContent {
}
