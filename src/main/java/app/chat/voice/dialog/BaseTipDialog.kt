/*
 * Shows a centred tip dialog with cancel and confirm buttons. Each click goes to
 * CancelClickConsumer or ConfirmClickConsumer, which notify the optional callback and then
 * dismiss. The callback is the host activity, bound only when enableCallback was called before
 * attach and the activity implements TipDialogCallback. The flag is saved so a recreated dialog
 * binds again.
 */
package app.chat.voice.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.image2.DensityUtil
import app.user.click.ClickObservables
import com.wellara.gaia.rmusercomponent.R
import kotlinx.android.synthetic.main.user_dialog_tip.*

/**
 * desc: 基础提示Dialog
 */
@SuppressLint("CheckResult")
open class BaseTipDialog : androidx.fragment.app.DialogFragment() {


    internal var callback: TipDialogCallback? = null
    var shouldCallback: Boolean = false

    // Returns this so it can be chained before showing. It must run before onAttach to take
    // effect.
    fun enableCallback(): BaseTipDialog {
        shouldCallback = true
        return this
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        ClickObservables.clicks(tv_cancel).subscribe(CancelClickConsumer(this))
        ClickObservables.clicks(tv_confirm).subscribe(ConfirmClickConsumer(this))
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        if (dialog != null && dialog!!.window != null) {
            val attributes = dialog?.window?.attributes
            attributes?.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
            attributes?.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            dialog?.getWindow()?.attributes = attributes
        }
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 30.5 dp of side padding on the decor view keeps the full-width window off the screen
        // edges.
        dialog?.window?.decorView?.let {
            it.setPadding(DensityUtil.dp2px(requireContext(), 30.5f), 0,
                    DensityUtil.dp2px(requireContext(), 30.5f), 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.user_dialog_tip, null)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binds only when the flag was set beforehand and the context implements the callback.
        // Otherwise the buttons just dismiss.
        if (shouldCallback && context is TipDialogCallback) {
            callback = context as TipDialogCallback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance starts with the flag false, so onAttach skipped binding. The saved
        // flag restores it, and the activity is bound here instead.
        if (savedInstanceState != null && savedInstanceState.getBoolean("tip_callback_enabled", false)) {
            shouldCallback = true
            if (activity is TipDialogCallback) callback = activity as TipDialogCallback
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("tip_callback_enabled", shouldCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
