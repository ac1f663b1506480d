package com.wellara.gaia.rmbasecomponent.multyAdapter.model

/**
 * Marks a row model of the multi-type list adapters (the conversation list's rows).
 */
interface BaseRecyclerModel
