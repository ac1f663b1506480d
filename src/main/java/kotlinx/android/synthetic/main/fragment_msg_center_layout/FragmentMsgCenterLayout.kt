/*
 * Every read repeats the lookup in the fragment's current view; requireView throws when no view
 * exists, and !! throws when the id is missing from it.
 */
package kotlinx.android.synthetic.main.fragment_msg_center_layout

import android.view.View
import androidx.fragment.app.Fragment
import com.wellara.gaia.R
import com.wellara.gaia.rmbasecomponent.view.EmptyRecyclerView

/** Views of layout fragment_msg_center_layout, looked up in a fragment's view. */
val Fragment.titlebar: View get() = requireView().findViewById<View>(R.id.titlebar)!!
val Fragment.recyclerView: EmptyRecyclerView get() = requireView().findViewById<EmptyRecyclerView>(R.id.recyclerView)!!
val Fragment.emptyView: View get() = requireView().findViewById<View>(R.id.emptyView)!!
