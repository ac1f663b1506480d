/*
 * Declares the three remote calls that RechargeRepository subscribes to: fetch the recharge info,
 * and create a WeChat or Alipay order for a user and product. Each call returns an Rx Observable
 * of an RspNvwaDefault envelope, and the repository checks that envelope's isSuccess flag before
 * it reads resultEntity.
 */
package app.recharge.api

import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.wellara.gaia.finance.model.WechatOrderModel
import com.obronix.common.network.api.RspNvwaDefault
import rx.Observable

interface RechargeApi{

    fun getRechargeInfo(): Observable<RspNvwaDefault<RspGetRechargeInfoEntity>>


    fun getWechatOrder(userId: Long,
                       productId: Long,
                       payType: Int): Observable<RspNvwaDefault<WechatOrderModel>>


    fun getAlipayOrder(userId: Long,
                       productId: Long,
                       payType: Int): Observable<RspNvwaDefault<AlipayOrderModel>>

}
