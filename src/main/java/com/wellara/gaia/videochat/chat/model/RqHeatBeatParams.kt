/*
 * Gson writes the property name call_id exactly as written as the JSON key.
 */
package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep

@Keep
class RqHeatBeatParams(
    val call_id: String
)
