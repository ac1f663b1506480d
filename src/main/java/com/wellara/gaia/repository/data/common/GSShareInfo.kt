package com.wellara.gaia.repository.data.common

/**
 * Share content ready for a share target: the texts and links of SOCIALGAME_OPER_SHARE_INFO_GET
 * (see GSShareData) and the compressed thumbnail picture (imageData), which is filled in once the
 * thumbnail is loaded.
 */
data class GSShareInfo(
        val title: String,
        val desc: String,
        val url: String,
        val image: String,
        val thumbnail: String,
        val share_type: Int,
        val open_id: String,
        val imageData: ByteArray? = null
)
