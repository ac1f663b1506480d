/*
 * Turns HallItemModel lists into RecyclerView rows. onInit registers a HallItemView creator and a
 * factory that wraps each view in a HallItemPresenter; onCreateViewHolder then builds the view,
 * its presenter and the click scaling from the factories stored for the view type.
 */
package hall.adapter

import android.view.ViewGroup
import app.recycler.ListAdapter
import app.recycler.MultiTypeViewHolder
import app.ui.clickscale.addClickScale
import com.wellara.gaia.hallcomponent.model.HallItemModel
import com.wellara.gaia.hallcomponent.view.HallItemView
import hall.presenter.HallItemPresenter

class HallItemAdapter : ListAdapter<HallItemModel>() {

    override fun onInit() {
        super.onInit()
        val creator = ItemViewCreator(HallItemView.FACTORY::newInstance)
        val factory = ItemHolderFactory { v -> HallItemPresenter(v as HallItemView) }
        // Casts the star-projected presenter type to the generic type register takes.
        register(HallItemModel::class.java, creator, factory as app.recycler.factory.PresenterFactory<android.view.View, app.recycler.presenter.Presenter<android.view.View, HallItemModel>>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiTypeViewHolder {
        val viewFactory = viewFactories[viewType]
        val presenterFactory = presenterFactories[viewType]
        // An unknown view type throws; a missing presenter factory only gives a null presenter.
        if (viewFactory != null) {
            val view = viewFactory.createView(parent)
                    ?: throw IllegalArgumentException("SuperRecyclerAdapter: View 不能为null")
            val presenter = presenterFactory?.createPresenter(view)
            view.addClickScale()
            return MultiTypeViewHolder(view, presenter)
        } else {
            throw IllegalArgumentException("SuperRecyclerAdapter: View 不能为null")
        }
    }
}
