/*
 * Gson fills both fields from the "peer_info" and "call_info" keys, and Serializable lets the pair
 * be passed as one value, provided both field types also serialize.
 */
package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.wellara.gaia.commoncomponent.routerparam.CallInfoEntity
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import java.io.Serializable

@Keep
class ReceiveCallEntity(
    @SerializedName("peer_info")
    val peerInfo: GSProfile// 主叫方信息
    ,
    @SerializedName("call_info")
    val callInfo: CallInfoEntity// 通话相关参数
) : Serializable
