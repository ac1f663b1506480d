/*
 * Subscribes itself to the IM service's long-connection messages between register() and release(),
 * and keeps only quit-group pushes. It converts each JSON body with JsonHelper and delivers the
 * result, on the main looper, to whichever QuitGroupListener is set at that moment.
 */
package app.im.group.dispatch

import android.os.Handler
import android.os.Looper
import app.im.ImServiceLocator
import app.im.core.ImPushCommands
import app.im.group.api.LongLinkService
import app.im.group.quit.QuitGroupListener
import app.message.JsonHelper
import com.obronix.common.newimcomponent.api.listener.ImLongConnectionListener
import com.wellara.gaia.imbizcomponent.entity.ImGroupMessageEntity
import org.json.JSONObject

/**
 * The long connection's quit-group pushes (im.n.quit_group) while registered: each body is parsed
 * into an [ImGroupMessageEntity] and handed to the quit listener on the main thread.
 */
class LongLinkManager : LongLinkService, ImLongConnectionListener {
    private var quitListener: QuitGroupListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun register() {
        ImServiceLocator.getImService().registerLongConnectionListener(this)
    }

    override fun release() {
        ImServiceLocator.getImService().unRegisterImLongConnectionListener(this)
    }

    override fun setQuitListener(listener: QuitGroupListener?) {
        quitListener = listener
    }

    override fun onNewMsg(type: String, msg: JSONObject?) {
        // Every other message type, and any push without a body, is dropped; the type comparison
        // is by string value.
        if (type != ImPushCommands.quitGroup || msg == null) return
        val entity = JsonHelper.getInstance().fromJson(msg.toString(), ImGroupMessageEntity::class.java)
        // The listener is read when the post runs, not when the push arrives, so a listener
        // cleared in between hears nothing. release() does not remove posts already queued on
        // mainHandler.
        mainHandler.post { quitListener?.onNewData(entity) }
    }
}
