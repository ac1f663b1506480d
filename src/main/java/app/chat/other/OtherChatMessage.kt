/*
 * List item with an id (default 0), a local id and an optional label, and with no chat base model.
 */
package app.chat.other

import app.recycler.item.Item

class OtherChatMessage(
    id: Long? = 0
) : Item {
    var id: Long? = id
    var localId: Long? = null
    var label: String? = null
}
