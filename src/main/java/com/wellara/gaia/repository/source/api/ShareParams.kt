package com.wellara.gaia.repository.source.api

/**
 * Share content of ROMAN_SHARE_LINK: the link, its title (desc) and its text (sub_desc).
 */
class ShareParams(
        val link: String? = null,
        val desc: String? = null,
        val sub_desc: String? = null
)
