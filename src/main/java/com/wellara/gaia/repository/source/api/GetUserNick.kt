package com.wellara.gaia.repository.source.api

/**
 * Body of ROMAN_USER_NICK: the uid whose nick is asked for.
 */
class GetUserNick(
        val uid: Long
)
