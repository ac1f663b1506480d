package com.wellara.gaia.finance.model

/**
 * One recharge tier of ROMAN_PAY_PRODUCT_LIST: its id (sent back when ordering), the gold it
 * buys, its price in yuan, its picture and an optional activity tag. selected marks the tier
 * chosen on the recharge screen.
 */
class RechargeItemModel(
    val chargeId: Long = 0,
    val goldNum: Long = 0,
    val money: Float = 0f,
    val imageUrl: String? = null,
    val activityInfo: ActivityInfo? = null,
    var selected: Boolean = false
) {
    /** The tag shown on a tier (a limited-time offer, say) and its type. */
    class ActivityInfo(val text: String? = null, val type: Int = 0)
}
