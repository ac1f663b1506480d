/*
 * Adapts a Kotlin function to a click listener and passes it the clicked view.
 */
package app.ui.listeners.function

import android.view.View

class FunctionClickListener(private val function: (View) -> Unit?) : View.OnClickListener {

    override fun onClick(v: View) {
        function.invoke(v)
    }

}
