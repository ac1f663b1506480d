/*
 * Gson model mapping JSON free_num to freeNum; @Keep stops shrinking from renaming it.
 */
package com.wellara.gaia.repository.source.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class FreeMsgInfo(
        /**
         * 剩余次数
         */
        @SerializedName("free_num")
        val freeNum: Int
)
