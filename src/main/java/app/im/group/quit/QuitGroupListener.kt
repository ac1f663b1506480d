/*
 * Base class for quit-group callbacks: onNewData is open with an empty body, so a subclass
 * overrides it only when it needs the event.
 */
package app.im.group.quit

import com.wellara.gaia.imbizcomponent.entity.ImGroupMessageEntity

/**
 * Told of a quit-group event (the group and the quit message), on the main thread.
 */
abstract class QuitGroupListener {
    open fun onNewData(imGroupMessageEntity: ImGroupMessageEntity?) {
    }
}
