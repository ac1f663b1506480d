/*
 * Holds only call_id, which Gson serializes under that exact name.
 */
package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep

@Keep
class RqUserCallStatus(
    val call_id: String
)
