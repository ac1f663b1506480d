/*
 * Adapts a lambda to ViewFactory, passing each createView parent straight to it.
 */
package hall.adapter

import android.view.View
import android.view.ViewGroup
import app.recycler.factory.ViewFactory

class ItemViewCreator(val creator: (ViewGroup) -> View) : ViewFactory<View> {
    override fun createView(viewGroup: ViewGroup): View {
        return creator(viewGroup)
    }
}
