/*
 * Fragment extensions for fragment_hall. They go through requireView, so they throw outside the
 * fragment's view lifetime, and through !!, so they throw when an id is missing.
 */
package kotlinx.android.synthetic.main.fragment_hall

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wellara.gaia.R

/** Views of layout fragment_hall, looked up in a fragment's view. */
val Fragment.rootView: View get() = requireView().findViewById<View>(R.id.rootView)!!
/**
 * Typed as SmartRefreshLayout; a different kind of view under that id fails the access with
 * ClassCastException.
 */
val Fragment.smart: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.smart)!!
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
