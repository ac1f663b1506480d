package com.wellara.gaia.repository.source.api

/**
 * Reply of ROMAN_TENCET_CERTTIFICATION_CHECK_CERT_INFO (whether the user matches the certified
 * person). No code reads its fields yet.
 */
class CheckCert
