package com.wellara.gaia.repository.source.api

/**
 * Certification ticket reply of ROMAN_TENCET_CERTTIFICATION_API_TICKET. No code reads its fields
 * yet.
 */
class Certification
