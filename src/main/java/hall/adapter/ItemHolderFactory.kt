/*
 * Adapts a lambda to PresenterFactory, returning whatever presenter, or null, the lambda gives.
 */
package hall.adapter

import android.view.View
import app.recycler.factory.PresenterFactory
import app.recycler.presenter.Presenter

class ItemHolderFactory(val factory: (View) -> Presenter<*,*>?) : PresenterFactory<View, Presenter<*,*>> {
    override fun createPresenter(view: View): Presenter<*,*>? {
        return factory(view)
    }
}
