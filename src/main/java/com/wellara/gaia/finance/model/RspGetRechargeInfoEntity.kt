package com.wellara.gaia.finance.model

/** ROMAN_PAY_PRODUCT_LIST's data: the user's gold balance, a tip to show, and the tiers. */
class RspGetRechargeInfoEntity(
    val balance: Long = 0,
    val desc: String? = null,
    val rechargeList: List<RechargeItemModel>? = null
)
