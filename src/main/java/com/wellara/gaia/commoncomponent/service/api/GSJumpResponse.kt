/*
 * Extends the shared reply envelope with an optional jump field, so one parse yields both the data
 * and any page to open.
 */
package com.wellara.gaia.commoncomponent.service.api

import com.obronix.common.network.api.JumpEntity
import com.wellara.gaia.repository.source.api.utils.GSBaseResponse

/**
 * Reply envelope {"dm_error","error_msg","data"} that may also carry a "jump" object (a page URL
 * to show).
 */
class GSJumpResponse<T> : GSBaseResponse<T>() {
    var jump: JumpEntity? = null
}
