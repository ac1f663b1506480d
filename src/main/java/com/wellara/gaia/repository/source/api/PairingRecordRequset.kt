package com.wellara.gaia.repository.source.api

/**
 * Body of ROMAN_PAIRING_RECORD: the user and the ask whose pairing state is queried.
 */
class PairingRecordRequset(
        val uid: Long,
        val ask_no: String
)
