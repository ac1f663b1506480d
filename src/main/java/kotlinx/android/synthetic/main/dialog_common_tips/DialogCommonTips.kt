/*
 * Dialog extensions for dialog_common_tips, looked up in the dialog's window on every read and
 * forced non-null, so a dialog without this content throws NullPointerException.
 */
package kotlinx.android.synthetic.main.dialog_common_tips

import android.app.Dialog
import android.widget.ImageView
import android.widget.TextView
import com.wellara.gaia.R

/** Views of layout dialog_common_tips, looked up in a dialog's window. */
val Dialog.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Dialog.tvContent: TextView get() = findViewById<TextView>(R.id.tvContent)!!
val Dialog.imgClose: ImageView get() = findViewById<ImageView>(R.id.imgClose)!!
val Dialog.tvNegative: TextView get() = findViewById<TextView>(R.id.tvNegative)!!
val Dialog.tvPositive: TextView get() = findViewById<TextView>(R.id.tvPositive)!!
