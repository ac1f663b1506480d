package com.wellara.gaia.finance.model

/**
 * A WeChat order made by ROMAN_PRE_PAY_ORDER: the server's order id and the fields of the
 * OpenSDK PayReq (partner id, prepay id, nonce, timestamp, sign).
 */
class WechatOrderModel(
    val orderId: String? = null,
    val partnerid: String? = null,
    val prepayid: String? = null,
    val noncestr: String? = null,
    val timestamp: Long = 0,
    val sign: String? = null
) {
    /** Whether the order has every field a PayReq needs. */
    fun isAvailable(): Boolean =
        !orderId.isNullOrEmpty() && !partnerid.isNullOrEmpty() && !prepayid.isNullOrEmpty() &&
            !noncestr.isNullOrEmpty() && timestamp > 0 && !sign.isNullOrEmpty()
}
