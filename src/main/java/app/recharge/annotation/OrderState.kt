/*
 * Source-retention marker for order-state fields, parameters and properties, with the paid and
 * unpaid codes as constants.
 */
package app.recharge.annotation

import kotlin.annotation.AnnotationRetention.SOURCE

@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY
)
@Retention(SOURCE)
annotation class OrderState{
    companion object {
        const val STATE_PAID = 2
        const val STATE_UNPAID = 0
    }
}
