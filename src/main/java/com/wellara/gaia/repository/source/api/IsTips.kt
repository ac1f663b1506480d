package com.wellara.gaia.repository.source.api

/**
 * Profile tips reply of ROMAN_USER_PROFILE_TIPS. No code reads its fields yet.
 */
class IsTips
