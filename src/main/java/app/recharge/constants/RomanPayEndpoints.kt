/*
 * String keys for the recharge product list, pre-pay order and pay-result detail requests.
 */
package app.recharge.constants

object RomanPayEndpoints {

    /**
     * 充值产品列表
     */
    const val PRODUCT_LIST = "ROMAN_PAY_PRODUCT_LIST"

    /**
     * pre 下单接口
     */
    const val PRE_PAY_ORDER = "ROMAN_PRE_PAY_ORDER"

    /**
     * 支付结果详情请求
     */
    const val PAY_DETAIL = "ROMAN_PAY_DETAIL_GET"

}
