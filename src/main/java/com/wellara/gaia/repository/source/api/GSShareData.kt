package com.wellara.gaia.repository.source.api

/**
 * Share content of SOCIALGAME_OPER_SHARE_INFO_GET.
 */
class GSShareData(
        var title: String? = null,
        var desc: String? = null,
        var url: String? = null,
        var image: String? = null,
        var thumbnail: String? = null,
        var share_type: Int = 0,
        var open_id: String? = null
)
