package com.wellara.gaia.repository.source.api

/**
 * Answer to a pairing ask, body of ROMAN_PARING_ANSWER. No code builds it yet, so it carries no fields.
 */
class PairingAnswerRequset
