/*
 * Builds a centered tips dialog with an optional title, content, close icon and two buttons,
 * created and shown in one call through createAndShow. The window is set up in init before any
 * content exists, and onCreate then hides each element whose text or listener is absent. Clicks go
 * through the three listener classes, which read the internal listener fields and pass the dialog
 * itself to the callback. These button clicks do not dismiss the dialog on their own, so the
 * callback must do that if needed.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.wellara.gaia.commoncomponent.R
import kotlinx.android.synthetic.main.dialog_common_tips.*

class RmTipsDialog private constructor(
    context: Context,
    private var titleText: CharSequence? = null,
    private var contentText: CharSequence? = null,
    internal var closeListener: ((Dialog) -> Unit)? = null,
    private var negativeText: CharSequence? = null,
    internal var negativeListener: ((Dialog) -> Unit)? = null,
    private var positiveText: CharSequence? = null,
    internal var positiveListener: ((Dialog) -> Unit)? = null
) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_tips)

        // A null or empty title hides the view with GONE, not INVISIBLE, so the layout reserves no
        // space for it.
        if (titleText.isNullOrEmpty()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = titleText
        }

        if (contentText.isNullOrEmpty()) {
            tvContent.visibility = View.GONE
        } else {
            tvContent.visibility = View.VISIBLE
            tvContent.text = contentText
        }

        // The close icon shows only when a callback exists, since a click would otherwise do
        // nothing.
        if (closeListener == null) {
            imgClose.visibility = View.GONE
        } else {
            imgClose.visibility = View.VISIBLE
            imgClose.setOnClickListener(CloseClickListener(this))
        }

        // A button shows when it has either text or a listener. For example, a listener with null
        // text gives a visible button with empty text, and text without a listener gives a button
        // whose click does nothing.
        if (negativeListener == null && negativeText.isNullOrEmpty()) {
            tvNegative.visibility = View.GONE
        } else {
            tvNegative.visibility = View.VISIBLE
            tvNegative.text = negativeText
            tvNegative.setOnClickListener(NegativeClickListener(this))
        }

        // The positive button follows the same rule as the negative one.
        if (positiveListener == null && positiveText.isNullOrEmpty()) {
            tvPositive.visibility = View.GONE
        } else {
            tvPositive.visibility = View.VISIBLE
            tvPositive.text = positiveText
            tvPositive.setOnClickListener(PositiveClickListener(this))
        }
    }

    // Runs in the constructor, before show triggers onCreate. requestFeature must be called before
    // any content is set, so it has to happen here rather than after setContentView.
    init {
        window?.apply {
            this.setGravity(Gravity.CENTER)
            this.requestFeature(Window.FEATURE_NO_TITLE)
            this.setBackgroundDrawableResource(android.R.color.transparent)
            // Assigning the attributes back pushes the WRAP_CONTENT size to the window, so the
            // dialog sizes itself to its layout instead of the theme's default width.
            this.attributes = this.attributes.apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }


    companion object {

        /**
         * The constructor is private, so this is the only way to get an instance. It always shows
         * the dialog before returning it, and the caller can keep the result to dismiss it later.
         */
        fun createAndShow(
            context: Context,
            titleText: CharSequence? = null,
            contentText: CharSequence? = null,
            closeListener: ((Dialog) -> Unit)? = null,
            negativeText: CharSequence? = null,
            negativeListener: ((Dialog) -> Unit)? = null,
            positiveText: CharSequence? = null,
            positiveListener: ((Dialog) -> Unit)? = null
        ): RmTipsDialog {
            val dialog = RmTipsDialog(
                context,
                titleText,
                contentText,
                closeListener,
                negativeText,
                negativeListener,
                positiveText,
                positiveListener
            )
            dialog.show()
            return dialog
        }
    }
}
