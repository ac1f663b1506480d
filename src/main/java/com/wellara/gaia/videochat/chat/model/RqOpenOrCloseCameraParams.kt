package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep

/**
 * Body of ROMAN_MEDIACENTER_CALL_CAMERA, sent when this user turns the camera on or off during a
 * call: the call, the camera state and the time (or uid) the caller passes.
 */
@Keep
class RqOpenOrCloseCameraParams(
    val call_id: String,
    val state: Int,
    val time: Long
)
