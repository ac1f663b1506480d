package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep

/**
 * Body of ROMAN_MEDIACENTER_CALL_PREPARE, sent when this user calls another: the caller and the
 * callee. The field names are the JSON keys.
 */
@Keep
class RqPreCallParams(
    val uid: Long,
    val peer_uid: Long
)
