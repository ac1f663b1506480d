package com.wellara.gaia.repository.source.api

import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo

/**
 * Outcome of a QQ client login: state 1 is a login with the user in info, -1 a cancel.
 */
data class QQLogin(val state: Int, val info: GSUserInfo?)
