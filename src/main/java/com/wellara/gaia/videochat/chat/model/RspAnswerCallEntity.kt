package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply of ROMAN_MEDIACENTER_CALL_START: the call and its streams, this user's (push) and the
 * peer's (pull).
 */
@Keep
class RspAnswerCallEntity(
    @SerializedName("call_id")
    val callId: String = "",
    @SerializedName("push_addr")
    val pushStreamId: String = "",
    @SerializedName("pull_addr")
    val pullStreamId: String = ""
)
