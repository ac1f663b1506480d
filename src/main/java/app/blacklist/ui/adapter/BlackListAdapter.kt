/*
 * Binds blacklist entries to rows that show a portrait, a nickname and a remove button. Each
 * holder attaches a RemoveClickListener, which reaches back to this adapter and calls
 * onRemoveClick with the row position, so the owning screen decides what removal does.
 */
package app.blacklist.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wellara.gaia.commoncomponent.R
import com.wellara.gaia.commoncomponent.setting.entity.BlackListItemEntity
import com.wellara.gaia.widget.commonui.SGPortraitView
import app.ui.recycler.adapter.BaseListAdapter as BaseRecyclerAdapter
import app.ui.recycler.holder.BaseViewHolder as BaseRecycleViewHolder

class BlackListAdapter(context: Context) : BaseRecyclerAdapter<BlackListItemEntity>(context) {

    /**
     * While this is null, taps on the remove button do nothing.
     */
    var onRemoveClick: ((Int) -> Unit)? = null

    override fun createItemViewHolder(parent: ViewGroup?, viewType: Int): BaseRecycleViewHolder<*> {
        val itemView: View = inflater.inflate(R.layout.item_black_list, parent, false)
        return BlackListViewHolder(itemView)
    }

    /**
     * Assumes every holder comes from createItemViewHolder, because the cast to
     * BlackListViewHolder fails otherwise.
     */
    override fun onBindViewHolder(holder: BaseRecycleViewHolder<*>, position: Int) {
        (holder as BlackListViewHolder).bind(items[position], position)
    }


    inner class BlackListViewHolder(view: View) : BaseRecycleViewHolder<BlackListItemEntity>(view) {

        // The enclosing adapter, reached from RemoveClickListener
        val adapter: BlackListAdapter
            get() = this@BlackListAdapter

        var portraitView: SGPortraitView = view.findViewById(R.id.sdv_head)!!

        var nameView: TextView = view.findViewById(R.id.tv_name)!!

        var removeView: TextView = view.findViewById(R.id.tv_remove)!!

        init {
            // Attached once when the holder is created rather than on each bind, so the position
            // is read at tap time.
            removeView.setOnClickListener(RemoveClickListener(this))
        }

        override fun bind(entity: BlackListItemEntity?, position: Int) {
            portraitView.load(entity?.portrait, 0)
            nameView.text = entity?.nick
        }
    }

}
