/*
 * Helpers that show, hide or toggle the soft keyboard through InputMethodManager. One more helper
 * uses reflection to null out InputMethodManager's view references that belong to a given context.
 */
@file:JvmName("KeyboardUtils")

package app.base.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun hideKeyboard(view: View) {
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.apply {
        hideSoftInputFromWindow(view.windowToken, 0)
        // Focus is cleared only when the input method service was found.
        view.clearFocus()
    }
}

/** 延迟弹出键盘 */
fun showKeyboardDelayed(view: View) {
    // Shows the keyboard 300 ms later through ShowKeyboardTask, which holds the view until it
    // runs.
    view.postDelayed(ShowKeyboardTask(view), 300)
}

/** 切换键盘显示 */
fun toggleKeyboard(activity: Activity) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Show flags 0 and HIDE_NOT_ALWAYS: this shows the keyboard if it is hidden, and hides it
    // unless it was shown forcibly.
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
}

/** 隐藏键盘 */
fun hideKeyboard(activity: Activity) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
}

/** InputMethodManager 内存泄漏处理 */
fun clearInputMethodLeak(context: Context?) {
    if (context == null) return
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    // Each named field is read by reflection. If one field fails, the error is printed and the
    // loop moves on to the next field.
    val arr = arrayOf("mCurRootView", "mServedView", "mNextServedView")
    for (i in arr.indices) {
        try {
            val f = imm.javaClass.getDeclaredField(arr[i])
            if (!f.isAccessible) {
                f.isAccessible = true
            }
            val obj_get = f.get(imm)
            if (obj_get != null && obj_get is View) {
                // Stops at the first field whose view has another context, leaving the later
                // fields untouched. Only views with exactly this context are nulled.
                if (obj_get.context != context) {
                    return
                }
                f.set(imm, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
