package com.wellara.gaia.repository.source.api

/**
 * Failed-photo reply of ROMAN_USER_PHOTO_FAIL. No code reads its fields yet.
 */
class UserPhotoFail
