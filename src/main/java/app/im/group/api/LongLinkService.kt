/*
 * Lets a screen listen for group events on the long connection and pass quit-group events to a
 * listener.
 */
package app.im.group.api

import app.im.group.quit.QuitGroupListener

/**
 * Group events of the long connection for a screen: [register] starts listening, [release] stops,
 * and the quit listener is told of each quit-group event.
 */
interface LongLinkService {
    fun register()

    fun release()

    fun setQuitListener(listener: QuitGroupListener?)
}
