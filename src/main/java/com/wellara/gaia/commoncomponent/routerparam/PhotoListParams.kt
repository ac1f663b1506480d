package com.wellara.gaia.commoncomponent.routerparam

import java.io.Serializable

/**
 * Extras of the photo list page (/user/photolistview, extra "key_photo_params"): the photo shown
 * first, whether photos may be deleted, and the request code the page is opened for.
 */
class PhotoListParams(
        val position: Int = 0,
        val needDelete: Boolean = false,
        val requestCode: Int = 0
) : Serializable
