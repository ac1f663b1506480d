package com.wellara.gaia.repository.source.api

/**
 * Real-name certification state of ROMAN_TENCET_CERTTIFICATION_CERTINFO_DETAIL: is_cert 1 means
 * certified.
 */
class CertInfo(
        val is_cert: Int = 0
)
