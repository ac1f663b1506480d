/*
 * Load listener that ignores success and prints the stack trace of any non-null error.
 */
package app.dalmelia.chat.ui

import app.audio.convert.LoadListener

class SimpleCallback : LoadListener {
    override fun onSuccess() {

    }

    override fun onError(e: java.lang.Exception?) {
        e?.printStackTrace()
    }

}
