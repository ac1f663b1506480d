package app.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wellara.gaia.rmbasecomponent.R;

import app.image2.DensityUtil;
import app.toast.compat.ToastShower;
import app.util3.AppEnv;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ToastUtils {
    // One shared toast; while it is set, new messages rebind its view and do not show it again.
    public static Toast toast;


    // Throws so the class can only be used through its static methods.
    public ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static Toast setToast(final Toast toast) {
        ToastUtils.toast = toast;
        return ToastUtils.toast;
    }

    /**
     * Show the toast for short period of time.
     *
     * @param textId The resource id of text.
     */
    public static void showShortRes(@StringRes final int textId) {
        Resources resource = AppEnv.getContext().getResources();
        CharSequence text = resource.getString(textId);
        // -1 means no icon; showToast treats any resIcon of 0 or less as no icon.
        showShortWithIcon(text, -1);
    }

    /**
     * Show the toast for long period of time.
     *
     * @param text The text.
     */
    public static void showLong(final CharSequence text) {
        showLongWithIcon(text, -1);
    }

    /**
     * Show the toast for long period of time.
     *
     * @param textId The resource id of text.
     */
    public static void showLongRes(@StringRes final int textId) {
        Resources resource = AppEnv.getContext().getResources();
        CharSequence text = resource.getString(textId);
        showLongWithIcon(text, -1);
    }

    /**
     * Show the toast for short period of time.
     *
     * @param text The text.
     */
    public static void showShort(final CharSequence text) {
        showShortWithIcon(text, -1);
    }

    /**
     * Show the toast for short period of time with a custom icon and text
     *
     * @param text     The text.
     * @param resIcon The resource id of the icon.
     */
    public static void showShortWithIcon(final CharSequence text, @DrawableRes int resIcon) {
        showToast(text, resIcon, Toast.LENGTH_SHORT);
    }

    /**
     * Show the toast for long period of time with a custom icon and text
     *
     * @param text     The text.
     * @param resIcon The resource id of the icon.
     */
    public static void showLongWithIcon(final CharSequence text, @DrawableRes int resIcon) {
        showToast(text, resIcon, Toast.LENGTH_LONG);
    }

    /**
     * Show the toast for short period of time with a custom icon and text res
     *
     * @param textId   The resource id of text.
     * @param resIcon The resource id of the icon.
     */
    public static void showShortResWithIcon(@StringRes final int textId, @DrawableRes int resIcon) {
        Resources resource = AppEnv.getContext().getResources();
        CharSequence text = resource.getString(textId);
        showToast(text, resIcon, Toast.LENGTH_SHORT);
    }

    /**
     * Show the toast for long period of time with a custom icon and text res
     *
     * @param textId   The resource id of text.
     * @param resIcon The resource id of the icon.
     */
    public static void showLongResWithIcon(@StringRes final int textId, @DrawableRes int resIcon) {
        Resources resource = AppEnv.getContext().getResources();
        CharSequence text = resource.getString(textId);
        showToast(text, resIcon, Toast.LENGTH_LONG);
    }

    // Null text is treated as empty; nothing is shown when there is neither text nor icon.
    public static void showToast(final CharSequence textChar, int resIcon, int duration) {
        CharSequence text = textChar == null ? "" : textChar;
        if (TextUtils.isEmpty(text) && resIcon <= 0) return;

        try {
            if (toast == null) {
                // makeText is called before setView; the inflated custom layout then replaces the
                // default view.
                toast = Toast.makeText(AppEnv.getContext(), text, duration);
                LayoutInflater inflater = (LayoutInflater) AppEnv.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.uisegment_common_toast, null);

                view.addOnAttachStateChangeListener(new ToastDetachListener());

                bindToastView(view, text, resIcon);
                toast.setView(view);

                // Only a newly made toast is shown; a reused one just gets new content while still
                // visible.
                ToastShower.show(toast);
            } else {
                bindToastView(toast.getView(), text, resIcon);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Hides the icon when resIcon is 0 or less, and narrows the text's left margin from 16dp to
    // 6dp when an icon is shown.
    public static void bindToastView(View view, CharSequence text, int resIcon) {
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvMsg = view.findViewById(R.id.tv_message);

        if (resIcon > 0) ivIcon.setImageResource(resIcon);
        int iconVisibility = resIcon > 0 ? View.VISIBLE : View.GONE;
        ivIcon.setVisibility(iconVisibility);

        int left = DensityUtil.dpToPx(AppEnv.getContext(), resIcon > 0 ? 6f : 16f);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvMsg.getLayoutParams();
        lp.leftMargin = left;
        tvMsg.setLayoutParams(lp);

        // Empty text leaves the old text in place but hides the message view.
        if (!TextUtils.isEmpty(text)) {
            tvMsg.setText(text);
        }
        tvMsg.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
