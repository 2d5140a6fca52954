package com.wanpu.pay;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the Wanpu pay SDK, which no registry here serves in the form this game calls.
 * It charges nothing: every pay call answers at once through the listener, unpaid. Only a test's
 * own call to setPaidForTest makes it answer paid.
 */
public class PayConnect {
    public static final int RESULT_PAID = 0;
    public static final int RESULT_UNPAID = -1;

    private static PayConnect instance;
    private static boolean paidForTest = false;

    public static synchronized PayConnect getInstance(String appId, String channel, Context context) {
        return getInstance(context);
    }

    public static synchronized PayConnect getInstance(Context context) {
        if (instance == null) {
            instance = new PayConnect();
        }
        return instance;
    }

    /**
     * For tests only: whether the next payments answer paid.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void pay(Context context, String orderId, String userId, float price, String goodsName,
                    String goodsDesc, String notifyUrl, PayResultListener listener) {
        if (paidForTest) {
            listener.onPayFinish(context, orderId, RESULT_PAID, "支付成功", 0, price, goodsName);
        } else {
            listener.onPayFinish(context, orderId, RESULT_UNPAID, "未支付", 0, price, goodsName);
        }
    }

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void closePayView(Context context) {
    }

    public void confirm(String orderId, int payType) {
    }

    public void close() {
    }
}
