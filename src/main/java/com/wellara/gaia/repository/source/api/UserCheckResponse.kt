package com.wellara.gaia.repository.source.api

/**
 * Reply of ROMAN_USER_CHECK for the portrait: the portrait under check (blank when none) and its
 * review state check_type (0 under review, 1 approved, anything else failed).
 */
class UserCheckResponse(
        val check_portrait: String? = null,
        val check_type: Int = 0
)
