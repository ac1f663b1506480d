package com.wellara.gaia.repository.source.api

/**
 * Simulated answer of an unpaid pairing, body of ROMAN_PAIRING_NOT_PAY_REPLY. No code builds it yet, so it carries no fields.
 */
class SimulationAnswerRequset
