package com.wellara.gaia.repository.source.api

/**
 * Body of ROMAN_PAIRING_ASK: the gender to be paired with and the asking user.
 */
class PairingAskRequset(
        val target_to_gender: Int,
        val uid: Long
)
