package com.wellara.gaia.repository.source.api

/**
 * Body of ROMAN_USER_CHECK: what to check (key, e.g. "portrait") and the value sent with it
 * (1, or 0 from the portrait status page).
 */
class getUserCheck(
        val key: String,
        val value: Int
)
