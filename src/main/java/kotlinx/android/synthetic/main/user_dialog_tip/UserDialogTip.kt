/*
 * Reads go through requireView, so they work only while the fragment has a view; a missing id
 * throws.
 */
package kotlinx.android.synthetic.main.user_dialog_tip

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.wellara.gaia.R

/** Views of layout user_dialog_tip, looked up in a fragment's view. */
val Fragment.tv_cancel: TextView get() = requireView().findViewById<TextView>(R.id.tv_cancel)!!
val Fragment.tv_confirm: TextView get() = requireView().findViewById<TextView>(R.id.tv_confirm)!!
