package com.wanpu.pay;

import android.content.Context;

/**
 * Stand-in for the Wanpu pay SDK, which no registry here serves in the form this game calls.
 * Told how a payment ended; result code 0 means paid.
 */
public interface PayResultListener {
    void onPayFinish(Context payViewContext, String orderId, int resultCode, String resultString,
                     int payType, float amount, String goodsName);
}
