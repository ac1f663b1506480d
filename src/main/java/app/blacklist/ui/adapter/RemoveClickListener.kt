/*
 * Forwards remove taps to the adapter's onRemoveClick, passing the row's current adapter position.
 */
package app.blacklist.ui.adapter

import android.view.View

class RemoveClickListener(private val holder: BlackListAdapter.BlackListViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.adapter.onRemoveClick?.invoke(holder.adapterPosition)
    }

}
