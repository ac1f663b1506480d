/*
 * Nothing sets @SerializedName here, so renaming call_id changes the JSON key that is sent.
 */
package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep

@Keep
class RqHangupCallParams(
    val call_id: String
)
