package com.wellara.gaia.finance.model

/** An Alipay order made by ROMAN_PRE_PAY_ORDER: the server's order id and the signed order string for PayTask.payV2. */
class AlipayOrderModel(val orderId: String? = null, val uri: String? = null)
