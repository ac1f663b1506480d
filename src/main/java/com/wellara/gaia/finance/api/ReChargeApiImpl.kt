/*
 * Turns each RechargeApi call into one Nvwa request. A param class's annotation names the endpoint
 * key and its fields carry the arguments. A RspNvwaDefault tells RequestHelper which data class to
 * parse. Both order calls share PrePayOrderParam and differ only in pay_type and in the reply
 * type.
 */
package com.wellara.gaia.finance.api

import app.common.result.RequestHelper
import app.net.request.ApiRequest
import app.recharge.api.RechargeApi
import app.recharge.constants.RomanPayEndpoints
import com.obronix.common.network.api.NvwaParamEntity
import com.obronix.common.network.api.NvwaURLBuilder
import com.obronix.common.network.api.RspNvwaDefault
import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.wellara.gaia.finance.model.WechatOrderModel
import rx.Observable

/**
 * RechargeApi over the Nvwa requests: the tier list (ROMAN_PAY_PRODUCT_LIST) and the orders of
 * the two channels (ROMAN_PRE_PAY_ORDER with pay_type 1 WeChat, 2 Alipay). The callers pass the
 * tier's charge id, the peer the recharge is for (0 for none) and the recharge scene.
 */
class ReChargeApiImpl : RechargeApi {

    /**
     * Takes no arguments; the reply's data is a RspGetRechargeInfoEntity holding the balance and
     * the tiers.
     */
    override fun getRechargeInfo(): Observable<RspNvwaDefault<RspGetRechargeInfoEntity>> =
        RequestHelper.executeNvwa(ProductListParam(), RspNvwaDefault(RspGetRechargeInfoEntity::class.java), 0)

    /**
     * Example: tier 12 with no peer and scene S sends charge_id 12, peer_id 0, scene S and
     * pay_type 1, and parses the reply as a WechatOrderModel.
     */
    override fun getWechatOrder(chargeId: Long, peerId: Long, scene: Int): Observable<RspNvwaDefault<WechatOrderModel>> =
        RequestHelper.executeNvwa(PrePayOrderParam(chargeId, peerId, scene, PAY_TYPE_WECHAT), RspNvwaDefault(WechatOrderModel::class.java), 0)

    override fun getAlipayOrder(chargeId: Long, peerId: Long, scene: Int): Observable<RspNvwaDefault<AlipayOrderModel>> =
        RequestHelper.executeNvwa(PrePayOrderParam(chargeId, peerId, scene, PAY_TYPE_ALIPAY), RspNvwaDefault(AlipayOrderModel::class.java), 0)

    @ApiRequest.Endpoint(urlKey = RomanPayEndpoints.PRODUCT_LIST, builder = NvwaURLBuilder::class)
    class ProductListParam : NvwaParamEntity()

    @ApiRequest.Endpoint(urlKey = RomanPayEndpoints.PRE_PAY_ORDER, builder = NvwaURLBuilder::class)
    class PrePayOrderParam(
        val charge_id: Long,
        val peer_id: Long,
        val scene: Int,
        val pay_type: Int
    ) : NvwaParamEntity()

    companion object {
        // Sent as pay_type to choose the channel of the order.
        const val PAY_TYPE_WECHAT = 1
        const val PAY_TYPE_ALIPAY = 2
    }
}
