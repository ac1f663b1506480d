package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep

/**
 * Body of ROMAN_MEDIACENTER_CALL_CANCEL, sent when the caller gives up before the callee answers:
 * the caller and the callee.
 */
@Keep
class RqCancelCallOutParams(
    val uid: Long,
    val peer_uid: Long
)
