package com.wellara.gaia.hallcomponent.model

import com.google.gson.annotations.SerializedName

/** A page of the hall feed: its people, whether more follow, and the cursor of the next page. */
class RspFeedEntity(
    @SerializedName("card_list") val cardList: List<HallItemModel>?,
    @SerializedName("has_more") val hasMore: Boolean?,
    val cursor: String?
)
