/*
 * Adapts any parent-to-view lambda into a ViewFactory, so a view type can be registered without
 * writing a dedicated factory object.
 */
package app.chat.viewholder.factory

import android.view.View
import android.view.ViewGroup
import app.recycler.factory.ViewFactory

class ViewHolderCreator(val factory: (parent: ViewGroup) -> View) : ViewFactory<View> {
    override fun createView(viewGroup: ViewGroup): View {
        return factory(viewGroup)
    }
}
