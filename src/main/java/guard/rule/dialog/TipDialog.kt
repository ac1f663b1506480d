/*
 * Base DialogFragment for a cancel/confirm tip. It inflates a shared layout, widens and pads the
 * window in onResume, and routes each button click to an action that calls the listener and
 * dismisses the dialog. The listener is the host activity, and only when listenerEnabled is true.
 * The flag is saved to instance state and restored in onCreate, so a recreated dialog reconnects
 * to the new activity.
 */
package guard.rule.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.image2.DensityUtil
import app.user.click.ClickObservables
import com.wellara.gaia.web.R

/**
 * 提示基础dialog类
 */
open class TipDialog : DialogFragment() {

    internal var listener: TipDialogListener? = null

    // 为 true 时，在 onAttach 中把实现了 TipDialogListener 的 Activity 作为回调
    var listenerEnabled = false

    /**
     * Returns this so the call can be chained. It must run before the fragment attaches, because
     * onAttach reads the flag.
     */
    fun enableListener(): TipDialog {
        this.listenerEnabled = true
        return this
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clicks are subscribed once the view exists. Both tv_cancel and tv_confirm must be in the
        // layout, or the !! throws.
        ClickObservables.clicks(requireView().findViewById<TextView>(R.id.tv_cancel)!!).subscribe(CancelAction(this))
        ClickObservables.clicks(requireView().findViewById<TextView>(R.id.tv_confirm)!!).subscribe(ConfirmAction(this))
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        if (dialog != null && dialog!!.window != null) {
            val params = dialog?.window?.attributes
            // The width matches the parent, and the 30.5dp decor padding set below on each side
            // keeps the content inset from the screen edges.
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT//设置宽高
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog?.window?.attributes = params
        }
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))//返回一个透明色的drawable
        dialog?.window?.decorView?.setPadding(
            DensityUtil.dp2px(context, 30.5f),
            0,DensityUtil.dp2px(context, 30.5f),0
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.user_dialog_tip, null)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the activity does not implement TipDialogListener, listener stays null, and clicks
        // only dismiss the dialog.
        if (listenerEnabled && activity is TipDialogListener) listener = activity as TipDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null && savedInstanceState.getBoolean("tip_listener_enabled", false)) {
            listenerEnabled = true
            if (activity is TipDialogListener) listener = activity as TipDialogListener
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("tip_listener_enabled", listenerEnabled)
    }

}
