/*
 * Picks the chat fragment from the conversation type and keeps the most recently resumed chat
 * screen in a static weak reference. A missing extra, or one of another type, closes the screen at
 * once.
 */
package com.wellara.gaia.imbizcomponent

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dalmelia.chat.ui.ChatFragment
import app.dalmelia.chat.ui.ImChatFragment
import app.dalmelia.chat.ui.SingleChatFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.wellara.gaia.commoncomponent.routerparam.ChatComeParams
import java.lang.ref.WeakReference

/**
 * The chat screen (/im/chat): hosts the chat fragment for the [ChatComeParams] in the extra
 * "chat_params", ChatFragment for a private chat and SingleChatFragment for a group (type 2).
 * [getCurrentActivity] is the chat screen on show, if any.
 */
@Route(path = "/im/chat")
class ImChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_chat)
        val params = intent.getSerializableExtra(ImChatFragment.CHAT_PARAMS_KEY) as? ChatComeParams
        if (params == null) {
            finish()
            return
        }
        // Only on first creation: after a recreate, the fragment manager restores the fragment
        // itself, and adding one again would stack a second fragment.
        if (savedInstanceState == null) {
            val fragment = if (params.conversationType == 2) SingleChatFragment() else ChatFragment()
            fragment.arguments = Bundle().apply { putSerializable(ImChatFragment.CHAT_PARAMS_KEY, params) }
            supportFragmentManager.beginTransaction().replace(R.id.fl_chat_container, fragment).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the reference points at the chat screen that resumed last.
        current = WeakReference(this)
    }

    override fun onDestroy() {
        // Cleared only while it still points at this instance, so a newer chat screen's reference
        // survives this screen's destroy.
        if (current?.get() === this) {
            current = null
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Weak, so holding it in a static field does not keep a finished activity in memory.
         */
        private var current: WeakReference<Activity>? = null

        /** The chat screen on show, or null. */
        @JvmStatic
        fun getCurrentActivity(): Activity? = current?.get()
    }
}
