package contact.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavatro.ingkee.base.ui.recycleview.adapter.BaseRecyclerAdapter
import com.quavatro.ingkee.base.ui.recycleview.helper.BaseRecycleViewHolder
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.entity.ContactProfileEntity
import com.wellara.gaia.widget.commonui.SGPortraitView

/**
 * Lists ContactProfileEntity rows, each bound through ContactViewHolder inflated from
 * item_contact.
 */
class ContactAdapter(context: Context) : BaseRecyclerAdapter<ContactProfileEntity>(context)
{
    override fun onBindViewHolder(holder: BaseRecycleViewHolder<*>, position: Int)
    {
        // The cast assumes every holder came from onCreateBaseViewHolder; any other holder type
        // throws here.
        val contactHolder: ContactViewHolder = holder as ContactViewHolder
        val entity = dataList[position]
        contactHolder.bind(entity, position)
    }

    override fun onCreateBaseViewHolder(group: ViewGroup?, viewType: Int): BaseRecycleViewHolder<*>
    {
        // Passing false leaves attaching the row to the RecyclerView.
        val rootView = mInflater.inflate(R.layout.item_contact, group, false)
        return ContactViewHolder(rootView)
    }

    internal class ContactViewHolder(view: View) : BaseRecycleViewHolder<ContactProfileEntity?>(view)
    {
        var nameView: TextView = view.findViewById(R.id.tv_name)
        var portraitView: SGPortraitView = view.findViewById(R.id.sdv_head)
        /**
         * A null entity clears the name and loads a null portrait.
         */
        override fun bind(entity: ContactProfileEntity?, position: Int)
        {
            val portrait = entity?.portrait
            portraitView.loadPortrait(portrait, 0)
            // Falls back to the uid when the nickname is missing or empty
            nameView.setText(if (entity != null&& entity.nick != null && entity.nick.isNotEmpty()) entity.nick else if (entity != null) entity.uid.toString() else null)
        }
    }
}
