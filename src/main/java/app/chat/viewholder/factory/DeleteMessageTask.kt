/*
 * Runnable that removes the adapter item at its stored position.
 */
package app.chat.viewholder.factory

class DeleteMessageTask(val owner: ChatListAdapter, val position: Int) : Runnable {
    override fun run() {
        owner.removeItem(position)
    }
}
