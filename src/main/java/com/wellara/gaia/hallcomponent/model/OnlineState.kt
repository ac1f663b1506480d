package com.wellara.gaia.hallcomponent.model

/** A hall person's presence: status 1 is online, anything else offline. */
class OnlineState(val status: Int)
