package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Push roman.pair.c.gt to the paying side of a call: the balance pays for only
 * remain_seconds more of the call; the tip says so.
 */
@Keep
class VideoChatRechargeTipsEntity(
    @SerializedName("call_id")
    val callId: String? = null,
    @SerializedName("remain_seconds")
    val remainSeconds: Int = 0,
    val tip: String? = null
)
