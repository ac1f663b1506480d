package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep

/**
 * Body of ROMAN_MEDIACENTER_CALL_REFUSE, sent when an incoming call is refused: this user, the
 * caller, the call, and whether it was refused by the user (false when the ringing timed out).
 */
@Keep
class RqRejectCallParams(
    val uid: Long,
    val peer_uid: Long,
    val call_id: String?,
    val by_user: Boolean
)
