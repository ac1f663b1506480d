/*
 * Fragment base that offers two helpers: hiding the soft keyboard for a given window token, and
 * padding a view down by the status bar height so its content clears a transparent bar.
 */
package app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import app.ui.statusbar2.StatusBarUtils;

public abstract class BaseStatusBarFragment extends Fragment {
    public void hideKeyboard(Activity activity, IBinder windowToken) {
        if (activity == null)
            return;
        InputMethodManager mInputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }


    public void applyStatusBarPadding(View view) {
        // Skipped for the same device model that setStatusBarDarkMode returns false for.
        if ("MP1503".equals(Build.MODEL)) {
            return;
        }
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            if (view != null) {
                view.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
        }
    }
}
