package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply of ROMAN_MEDIACENTER_CALL_STATUS: the state of a call ("ringing", "calling" once both are
 * in, "stopped" when it ended or was refused), this user, the peer and the streams.
 */
@Keep
class RspUserCallStatus(
    val status: String? = null,
    val uid: Long = 0,
    @SerializedName("peer_uid")
    val peerUid: Long = 0,
    @SerializedName("call_id")
    val callId: String? = null,
    @SerializedName("push_addr")
    val pushStreamId: String? = null,
    @SerializedName("pull_addr")
    val pullStreamId: String? = null
)
