/*
 * Exposes the repository's three LiveData streams to the UI layer, each wrapped by
 * Transformations.map with an identity mapper. Values therefore pass through unchanged, delivered
 * on the main thread. The network request starts when the method is called, not when the result is
 * observed.
 */
package app.recharge.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.common.result.ApiResult
import app.recharge.repository.RechargeRepository
import com.wellara.gaia.finance.model.AlipayOrderModel
import com.wellara.gaia.finance.model.RspGetRechargeInfoEntity
import com.wellara.gaia.finance.model.WechatOrderModel

class RechargeLiveDataProvider(private val repository: RechargeRepository) {

  fun getRechargeInfo(): LiveData<ApiResult<RspGetRechargeInfoEntity>> {
    // The map result reads from the repository LiveData only while it has active observers. An
    // observer added later still receives the latest value the repository posted.
    return Transformations.map(this.repository.getRechargeInfo(), RechargeInfoIdentityMapper)
  }

  fun getWechatOrder(
    userId: Long,
    productId: Long,
    payType: Int
  ): LiveData<ApiResult<WechatOrderModel>> {
    return Transformations.map(this.repository.getWechatOrder(userId, productId, payType), WechatOrderIdentityMapper)
  }

  fun getAlipayOrder(
    userId: Long,
    productId: Long,
    payType: Int
  ): LiveData<ApiResult<AlipayOrderModel>> {
    return Transformations.map(this.repository.getAlipayOrder(userId, productId, payType), AlipayOrderIdentityMapper)
  }

}
