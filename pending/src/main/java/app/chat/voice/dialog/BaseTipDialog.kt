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
open class BaseTipDialog : d.q.a.f_2() {


    internal var callback: TipDialogCallback? = null
    var shouldCallback: Boolean = false

    // Must be called before the dialog is attached; the callback is only picked up at attach time.
    fun enableCallback(): BaseTipDialog {
        shouldCallback = true
        return this
    }

    override fun b(bundle: Bundle?) {
        super.b(bundle)
        ClickObservables.click(tv_cancel).j(CancelClickConsumer(this))
        ClickObservables.click(tv_confirm).j(ConfirmClickConsumer(this))
    }

    // Window setup happens here because the dialog window exists only after the dialog has been
    // created.
    override fun sa() {
        super.sa()

        Qa()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        if (Qa() != null && Qa()!!.window != null) {
            val attributes = Qa()?.window?.attributes
            attributes?.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
            attributes?.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            Qa()?.getWindow()?.attributes = attributes
        }
        Qa()?.window?.setGravity(Gravity.CENTER)
        Qa()?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Horizontal padding of 30.5 dp on each side keeps the full-width window from touching the
        // screen edges.
        Qa()?.window?.decorView?.let {
            it.setPadding(DensityUtil.dp2px(v(), 30.5f), 0,
                    DensityUtil.dp2px(v(), 30.5f), 0)
        }
    }

    override fun a(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.user_dialog_tip, null)
    }

    // The callback is taken from the attach-time context only when enabled and only if that
    // context implements TipDialogCallback; otherwise it stays null and clicks just dismiss.
    override fun a(context: Context) {
        super.a(context)
        if (shouldCallback && o() is TipDialogCallback) {
            callback = o() as TipDialogCallback
        }
    }

    override fun pa() {
        super.pa()
    }
}
