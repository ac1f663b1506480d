package com.wellara.gaia.repository.source.api

import com.wellara.gaia.commoncomponent.user.entity.GSUserInfo

/**
 * Outcome of a WeChat login handed from WXEntryActivity to the login screen: state 1 is a login
 * with the user in info; any other state carries the message to show.
 */
data class WXLogin(val state: Int, val info: GSUserInfo?, val message: String)
