/*
 * ARouter provider contract for fetching the IM chat activity, which may be null, and deleting
 * conversations by target id.
 */
package com.wellara.gaia.commoncomponent.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

interface SGImService: IProvider {
    fun getImChatActivity(): Activity?
    /**
     * 删除单聊会话
     */
    fun deleteSingleConversation(targetID: Long)

    /**
     * 删除群聊会话
     */
    fun deleteGroupConversation(targetID: Long)
}
