// Stands in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android), which is not served
// here. It is a plain billing stand-in: no Alipay app or cashier exists, so payV2 answers that the
// order was not paid ("6001", cancelled by the user). Only a test's own call to answerNext can make
// the next payV2 answer something else, "9000" (paid on the client) say. Either way the app counts
// a payment only when its server confirms the order (ROMAN_PAY_DETAIL_GET).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {

    /** Cancelled by the user: the default answer. */
    public static final String STATUS_CANCELLED = "6001";

    private static final AtomicReference<String> NEXT = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /** For tests: the result status the next payV2 answers (once). */
    public static void answerNext(String resultStatus) {
        NEXT.set(resultStatus);
    }

    /** Answers the payment of orderInfo: unpaid unless a test set the next answer. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = NEXT.getAndSet(null);
        if (status == null) {
            status = STATUS_CANCELLED;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", STATUS_CANCELLED.equals(status) ? "用户中途取消" : "");
        result.put("result", "");
        return result;
    }
}
