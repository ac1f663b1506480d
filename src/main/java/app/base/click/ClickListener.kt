/*
 * Adapts a Kotlin lambda into a View.OnClickListener and passes each clicked view to it.
 */
package app.base.click

import android.view.View

class ClickListener(val action: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        action.invoke(v)
    }
}
