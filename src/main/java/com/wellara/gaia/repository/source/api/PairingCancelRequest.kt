package com.wellara.gaia.repository.source.api

/**
 * Body of ROMAN_PAIRING_CANCEL: the ask to cancel.
 */
class PairingCancelRequest(
        val ask_no: String
)
