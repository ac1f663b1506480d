/*
 * Declares what the game module offers through ARouter's provider lookup, so other modules can
 * open a game room without depending on that module.
 */
package com.wellara.gaia.commoncomponent.service

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The game module's ARouter service: a game deep link (/wolf/game?m_roomId=…) enters the room.
 */
interface SGGameService : IProvider {
    fun enterGameRoom(context: Context, roomId: Long, uri: Uri)
}
