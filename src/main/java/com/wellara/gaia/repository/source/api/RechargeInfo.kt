/*
 * Gson model mapping first_payment_time_int to the Int isRecharge; @Keep preserves its names.
 */
package com.wellara.gaia.repository.source.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class RechargeInfo(
        /**
         * 是否充值
         */
        @SerializedName("first_payment_time_int")
        val isRecharge: Int
)
