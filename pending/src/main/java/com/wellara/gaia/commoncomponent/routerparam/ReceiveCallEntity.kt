/*
 * Router payload pairing a peer profile with call info, mapped from the peer_info and call_info
 * JSON keys; @Keep stops shrinking from stripping it.
 */
package com.wellara.gaia.commoncomponent.routerparam

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.wellara.gaia.commoncomponent.user.entity.GSProfile
import java.io.Serializable

@Keep
class ReceiveCallEntity(
  @SerializedName("peer_info")
  val peerInfo: GSProfile,
  @SerializedName("call_info")
  val callInfo: CallInfoEntity
) : Serializable
