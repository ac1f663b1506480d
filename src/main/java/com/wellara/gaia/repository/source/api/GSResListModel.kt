package com.wellara.gaia.repository.source.api

/**
 * Gift-wall resource list of SG_GIFTWALL_RESOURCES_BY_VERSION: its version and its files.
 */
class GSResListModel(
        var version: String? = null,
        var resources: List<GSResModel> = emptyList()
)
