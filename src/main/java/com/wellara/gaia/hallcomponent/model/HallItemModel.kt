package com.wellara.gaia.hallcomponent.model

import app.recycler.item.Item
import com.google.gson.annotations.SerializedName
import com.wellara.gaia.commoncomponent.user.entity.GSProfile

/** One person of the hall feed: their profile and whether they are online. */
class HallItemModel(
    @SerializedName("user_info") val userInfo: GSProfile?,
    @SerializedName("online_info") val onlineInfo: OnlineState?
) : Item
