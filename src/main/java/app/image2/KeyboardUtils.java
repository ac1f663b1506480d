/*
 * Static helpers that hide or show the soft keyboard through the input method service, differing
 * in where the window token comes from and in whether failures are caught and printed or left to
 * the caller.
 */
package app.image2;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    /**
     * Does nothing for a null activity or when no view has focus, since the focused view supplies
     * the window token.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService("input_method");
                inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, a null activity included, is caught and printed.
     */
    public static void hideKeyboardWithToken(Activity activity, IBinder token) {
        try {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(token, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as hideKeyboardWithToken but works from any Context.
     */
    public static void hideKeyboardByToken(IBinder token, Context context) {
        try {
            ((InputMethodManager) context.getSystemService("input_method")).hideSoftInputFromWindow(token, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Not wrapped in try, so a null editText or context throws to the caller; only a null manager
     * is skipped.
     */
    public static void hideKeyboardForView(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Makes the field focusable, including in touch mode, and focuses it before asking for the
     * keyboard; returns showSoftInput's result, or false after printing any exception.
     */
    public static boolean showKeyboard(Context context, EditText editText) {
        try {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService("input_method");
            return inputManager.showSoftInput(editText, 2);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
