package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep

/**
 * Body of ROMAN_MEDIACENTER_CALL_START, sent when an incoming call is answered: this user, the
 * caller, the call and its scene. The field names are the JSON keys.
 */
@Keep
class RqAnswerCallParams(
    val uid: Long,
    val peer_uid: Long,
    val call_id: String?,
    val scene: Int,
    val extra: String
)
