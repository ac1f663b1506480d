package com.wellara.gaia.repository.source.api

/**
 * Answer to a pairing ask, body of ROMAN_PARING_ANSWER: the answering user, the ask, and the answer
 * (1 accept, 2 decline).
 */
class PairingAnswerRequset(
        val uid: Long,
        val ask_no: String,
        val answer: Int
)
