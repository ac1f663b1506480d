package app.dalmelia.chat.ui

import android.view.View
import com.wellara.gaia.imbizcomponent.R
import app.base.util.click.SingleClickListener
import app.base.util.KeyboardUtils

/**
 * Closes the chat by finishing its host activity.
 */
class CloseChatClickListener(val fragment: ImChatFragment) : SingleClickListener() {
    override fun onClick(view: View) {
        // The keyboard is hidden before finishing; if the fragment's view is already gone,
        // requireView throws first.
        KeyboardUtils.hideKeyboard(fragment.requireView().findViewById(R.id.chat_input_et))
        fragment.activity?.finish()
    }

}
