/*
 * Shows the fragment's empty view whenever an adapter data change leaves zero items.
 */
package app.dalmelia.chat.ui

import app.dalmelia.converter.AbstractRefreshObserver

class EmptyStateObserver(val fragment: MsgCenterFragment) : AbstractRefreshObserver() {

    override fun refresh() {
        fragment.showEmpty(fragment.msgAdapter.itemCount() <= 0)
    }
}
