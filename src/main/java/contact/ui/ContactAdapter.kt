/*
 * Shows a list of contact profiles, each row an inflated item layout with a portrait and a name.
 * The base adapter builds holders through createItemViewHolder, and onBindViewHolder casts each
 * holder and hands it the profile at that position.
 */
package contact.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.recycler.adapter.BaseListAdapter as BaseRecyclerAdapter
import app.ui.recycler.holder.BaseViewHolder as BaseRecycleViewHolder
import com.wellara.gaia.imbizcomponent.R
import com.wellara.gaia.imbizcomponent.entity.ContactProfileEntity
import com.wellara.gaia.widget.commonui.SGPortraitView

class ContactAdapter(context: Context) : BaseRecyclerAdapter<ContactProfileEntity>(context)
{
    override fun onBindViewHolder(holder: BaseRecycleViewHolder<*>, position: Int)
    {
        // The cast holds only while every holder comes from createItemViewHolder; any other holder
        // type throws ClassCastException.
        val contactHolder: ContactViewHolder = holder as ContactViewHolder
        val entity = items[position]
        contactHolder.bind(entity, position)
    }

    override fun createItemViewHolder(group: ViewGroup?, viewType: Int): BaseRecycleViewHolder<*>
    {
        // Passing false takes layout params from the parent but leaves attaching the row to the
        // recycler.
        val rootView = inflater.inflate(R.layout.item_contact, group, false)
        return ContactViewHolder(rootView)
    }

    internal class ContactViewHolder(view: View) : BaseRecycleViewHolder<ContactProfileEntity?>(view)
    {
        var nameView: TextView = view.findViewById(R.id.tv_name)!!
        var portraitView: SGPortraitView = view.findViewById(R.id.sdv_head)!!
        override fun bind(entity: ContactProfileEntity?, position: Int)
        {
            // A null entity passes a null portrait to load and null text to the name, while uid 42
            // with an empty nick shows "42".
            val portrait = entity?.portrait
            portraitView.load(portrait, 0)
            // Falls back to the uid when the nickname is missing or empty
            nameView.setText(if (entity != null&& entity.nick != null && entity.nick.isNotEmpty()) entity.nick else if (entity != null) entity.uid.toString() else null)
        }
    }
}
