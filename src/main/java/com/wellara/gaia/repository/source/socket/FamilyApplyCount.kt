package com.wellara.gaia.repository.source.socket

import androidx.annotation.Keep

/** Body of the `socialgame.family_apply` socket message: the count of pending family join requests. */
@Keep
class FamilyApplyCount(
        val apply_cnt: Int
)
