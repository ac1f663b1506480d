/*
 * The class has no fields, so Gson ignores every key in the response body.
 */
package com.wellara.gaia.videochat.chat.model

import androidx.annotation.Keep

@Keep
class RspCancelCallOutEntity
