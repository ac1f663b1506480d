package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Push roman.call.n.ca: the peer turned its camera on (state 1) or off (state 0).
 */
@Keep
class OpenOrCloseCameraEntity(
    @SerializedName("call_id")
    val callId: String? = null,
    val uid: Long = 0,
    val state: Int = 0
)
