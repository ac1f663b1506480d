/*
 * The class has no properties, so any JSON object deserializes to a bare instance.
 */
package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep

@Keep
class RspRejectCallEntity
