package app.webview

import android.view.View
import app.base.util.click.SingleClickListener

/**
 * SingleClickListener delivers onSingleClick for the back arrow, which goes to onBackPressed.
 */
class BackClickListener(private val reference: WebViewFragment) : SingleClickListener() {

    override fun onSingleClick(view: View) {
        reference.onBackPressed()
    }

}
