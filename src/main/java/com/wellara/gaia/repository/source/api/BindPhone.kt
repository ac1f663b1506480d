package com.wellara.gaia.repository.source.api

/**
 * Outcome of a phone bind or rebind step: state 1 is success; seqId is the ticket the old-phone
 * check returns for the new-phone step (empty for the other steps).
 */
data class BindPhone(val state: Int, val seqId: String)
