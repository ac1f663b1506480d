/*
 * Gson fills peerInfo from the "peer_info" JSON key, and @Keep stops the shrinker from renaming
 * the class so that reflection still finds it.
 */
package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.wellara.gaia.commoncomponent.user.entity.GSProfile

@Keep
class CallerCancelCallNotiEntity(
    @SerializedName("peer_info")
    val peerInfo: GSProfile// 主叫方信息
)
