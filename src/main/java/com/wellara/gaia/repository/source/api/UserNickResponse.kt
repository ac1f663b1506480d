package com.wellara.gaia.repository.source.api

/**
 * Reply of ROMAN_USER_NICK. No code reads its fields yet.
 */
class UserNickResponse
