/*
 * Opens a user's home page from a chat message through the jump service, which is resolved lazily
 * from Koin.
 */
package im.navigation

import android.app.Activity
import com.wellara.gaia.commoncomponent.service.SGJumpService
import com.wellara.gaia.imbizcomponent.model.BaseMessageModel
import app.base.util.ChatHelper
import org.koin.java.KoinJavaComponent

object ImChatNavigator {
    /**
     * Resolved on first use of jumpService, so Koin needs an SGJumpService binding by the first
     * openChat call.
     */
    private val jumpServiceLazy: Lazy<SGJumpService> =
        KoinJavaComponent.inject<SGJumpService>(SGJumpService::class.java)

    val jumpService: SGJumpService
        get() = jumpServiceLazy.value

    const val REQUEST_CODE: Int = 11100

    @JvmStatic
    fun openChat(activity: Activity, data: BaseMessageModel) {
        // The uid is forced with !!, so a message lacking a user model or uid throws
        // NullPointerException; a null id becomes 0.
        jumpService.jumpIMToHomePage(
            activity,
            ChatHelper.pickString("from_im", "from_im_group") { data.conversationType == 1 },
            data.getUserMModel()?.uid!!,
            ChatHelper.pickLong(data.targetId, 0L) { data.conversationType == 1 } ?: 0L,
            ChatHelper.pickLong(data.targetId, 0L) { data.conversationType == 2 } ?: 0L,
            REQUEST_CODE
        )
    }
}
