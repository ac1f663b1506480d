/*
 * Callbacks that a host activity implements to hear TipDialog confirm and cancel clicks.
 */
package guard.rule.dialog

interface TipDialogListener{
    fun confirm()

    fun cancel()
}
