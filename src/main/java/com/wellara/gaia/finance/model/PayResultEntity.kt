package com.wellara.gaia.finance.model

/** ROMAN_PAY_DETAIL_GET's data: the gold the order buys and its state (OrderState: 0 unpaid, 2 paid). */
class PayResultEntity(val num: Long = 0, val orderState: Int = 0)
