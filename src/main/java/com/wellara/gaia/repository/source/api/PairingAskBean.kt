package com.wellara.gaia.repository.source.api

/**
 * Reply of ROMAN_PAIRING_ASK: the number of the open ask (used to query and cancel it), and the tip
 * shown when the ask is refused (dm_error 40006).
 */
class PairingAskBean(
        var ask_no: String = "",
        var tip: String? = null
)
