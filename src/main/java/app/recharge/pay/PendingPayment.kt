/*
 * Holds an order id and a weak reference to its payment callback.
 */
package app.recharge.pay

import java.lang.ref.WeakReference

class PendingPayment (
        val orderId: String,
        callback: PayCallback
) {
    val callbackRef: WeakReference<PayCallback> = WeakReference(callback)
}
