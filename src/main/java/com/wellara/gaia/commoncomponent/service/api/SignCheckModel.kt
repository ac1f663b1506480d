/*
 * Network model holding a single signed flag on top of BaseModel.
 */
package com.wellara.gaia.commoncomponent.service.api

import androidx.annotation.Keep
import com.obronix.common.network.api.BaseModel

@Keep
data class SignCheckModel(val signed: Boolean) : BaseModel()
