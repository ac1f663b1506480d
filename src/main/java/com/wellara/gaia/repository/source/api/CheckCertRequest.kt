package com.wellara.gaia.repository.source.api

/**
 * Body of ROMAN_TENCET_CERTTIFICATION_CHECK_CERT_INFO. No code builds it yet.
 */
class CheckCertRequest
