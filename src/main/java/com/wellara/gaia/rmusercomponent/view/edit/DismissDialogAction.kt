/*
 * Function object that dismisses the Dialog passed to it.
 */
package com.wellara.gaia.rmusercomponent.view.edit

import android.app.Dialog

/**
 * 关闭对话框的行为
 */
internal object DismissDialogAction : (Dialog) -> Unit {
    override fun invoke(it: Dialog) {
        it.dismiss()
    }
}
