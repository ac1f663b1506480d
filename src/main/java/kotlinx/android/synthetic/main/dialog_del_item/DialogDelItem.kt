/*
 * Dialog extensions for the two text buttons of dialog_del_item; each read is a fresh findViewById
 * with !!.
 */
package kotlinx.android.synthetic.main.dialog_del_item

import android.app.Dialog
import android.widget.TextView
import com.wellara.gaia.R

/** Views of layout dialog_del_item, looked up in a dialog's window. */
val Dialog.tv_delete: TextView get() = findViewById<TextView>(R.id.tv_delete)!!
val Dialog.tv_cancel: TextView get() = findViewById<TextView>(R.id.tv_cancel)!!
