package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Push roman.pair.c.vnp: the video check of a call failed, with the reason to show.
 */
@Keep
class VideoAuditNotPassedEntity(
    @SerializedName("call_id")
    val callId: String? = null,
    val reason: String? = null
)
