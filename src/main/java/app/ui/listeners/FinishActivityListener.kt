/*
 * On click, finds the activity behind the given context and finishes it; if none is found, nothing
 * happens.
 */
package app.ui.listeners

import android.content.Context
import android.view.View
import app.base.util.getActivity

class FinishActivityListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = getActivity(context)
        activity?.finish()
    }
}
