package app.webview

import android.view.View
import app.ui.listener.ViolentClickListener

/**
 * ViolentClickListener delivers click for the back arrow, which goes to onBackPressed.
 */
class BackClickListener(private val reference: WebViewFragment) : ViolentClickListener() {

    override fun click(view: View) {
        reference.onBackPressed()
    }

}
