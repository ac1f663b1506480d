package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply of ROMAN_MEDIACENTER_CALL_PREPARE: the id of the call now ringing at the callee.
 */
@Keep
class RspCallUserEntity(
    @SerializedName("call_id")
    val callId: String? = null
)
