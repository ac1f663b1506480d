/*
 * Exposes one compile-time integer constant, typeCode, through a companion object.
 */
package app.dalmelia.converter

class ConversationTypes {
    companion object {
        const val typeCode = 88
    }
}
