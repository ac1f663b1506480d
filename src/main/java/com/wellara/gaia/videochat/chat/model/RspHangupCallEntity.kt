/*
 * This type has an empty body, so parsing succeeds whatever JSON object arrives.
 */
package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep

@Keep
class RspHangupCallEntity
