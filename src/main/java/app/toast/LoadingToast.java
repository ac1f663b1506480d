/*
 * Shows one shared toast with a status line: a spinner while loading, or a success or fail icon
 * beside the text. obtain creates the single instance on first use and writes gravity, text and
 * state into it. show builds the layout and Toast on the first call and only refreshes the text
 * and icon on later calls. initParams reaches into the Toast's internal window params by
 * reflection and sets size, position and animation there. cancel hides the toast and drops the
 * shared instance, so the next obtain starts from a fresh object.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavatro.ingkee.base.ui.R;

import app.image2.DensityUtil;
import app.toast.compat.ToastShower;
import androidx.core.view.ViewCompat;
import androidx.core.view.GravityCompat;

import java.lang.reflect.Field;

public class LoadingToast {
    public static final int LONG_DURATION = 3500;
    public static final int SHORT_DURATION = 2000;
    public static final String STATE_FAIL = "fail";
    public static final String STATE_LOADING = "loading";
    public static final String STATE_SUCCESS = "success";
    public int animation;
    public Context context;
    public int gravity;
    /**
     * The single shared instance: obtain fills it, and cancel clears it, after which getInstance
     * returns null.
     */
    public static LoadingToast instance;
    public Field paramsField;
    public String state;
    public String text;
    public Object tn;
    public Toast toast;
    public WindowManager.LayoutParams params;
    public ProgressBar progressBar;
    public TextView textView;
    public View view;

    public boolean landscape;

    /**
     * Keeps the application context when there is one and falls back to the given context
     * otherwise, since the shared instance outlives the callers that create it.
     */
    public LoadingToast(Context context) {
        this.text = "";
        this.gravity = 0;
        this.animation = 16973828;
        this.landscape = false;
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    /**
     * Reuses the existing instance, so callers overwrite each other's text, state and gravity, and
     * the last call before show wins. Nothing appears until show is called.
     */
    public static LoadingToast obtain(Context context, String text, String state, int gravity) {
        if (instance == null) {
            instance = new LoadingToast(context);
        }
        instance.setGravity(gravity);
        instance.setText(text);
        instance.setState(state);
        return instance;
    }

    public static LoadingToast getInstance() {
        return instance;
    }

    public LoadingToast setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public LoadingToast setText(String text) {
        this.text = text;
        return this;
    }

    public LoadingToast setState(String state) {
        this.state = state;
        return this;
    }

    public LoadingToast setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * Replaces the animation set in the constructor with R.style.toast and writes it into params.
     * show later copies this.animation into params again, so this style is what the window gets.
     */
    private void applyAnimation() {
        this.animation = R.style.toast;
        params.windowAnimations = this.animation;
    }

    /**
     * Inflates the toast layout and caches the progress bar and text view in fields, which
     * updateView reads on every later show. The text view is made non-focusable and non-clickable.
     */
    private View createView() {
        View textEntryView = LayoutInflater.from(context).inflate(R.layout.user_toast, null);
        progressBar = (ProgressBar) textEntryView.findViewById(R.id.progress_bar);
        textView = (TextView) textEntryView.findViewById(R.id.toast_text);
        textView.setText(text);
        textView.setFocusable(false);
        textView.setClickable(false);
        textView.setFocusableInTouchMode(false);
        updateView();
        return textEntryView;
    }

    /**
     * Must run after toast has been created, because it reads fields from that Toast. If either
     * reflective lookup fails, the exception is printed and params stays null, so a new
     * LayoutParams is built below and takes the settings.
     */
    private void initParams() {
        landscape = this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        tn = new Object();
        // Read the toast's internal window params through reflection
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            tn = tnField.get(toast);
            paramsField = tn.getClass().getDeclaredField("mParams");
            paramsField.setAccessible(true);
            params = (WindowManager.LayoutParams) paramsField.get(tn);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
        if (params == null) {
            params = new WindowManager.LayoutParams();
        }
        params.alpha = 1.0f;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Uses a fixed height of 44 dp, converted to pixels for the current display density.
        params.height = DensityUtil.dpToPx(context, 44.0f);
        params.gravity = Gravity.CENTER;
        params.format = -3;
        params.type = 2005;
        params.packageName = context.getPackageName();
        params.windowAnimations = this.animation;
        try {
            if (isMeizu()) {
                int sdkInt = Build.VERSION.SDK_INT;
            }
        } catch (Exception ignored) {
        }
        params.y = 0;
        // Runs last, so its animation overrides the value written into windowAnimations a few
        // lines up.
        applyAnimation();
    }

    private boolean isMeizu() {
        return Build.MANUFACTURER.equalsIgnoreCase("Meizu") && Build.DEVICE.startsWith("mx") && Build.PRODUCT.startsWith("meizu_mx");
    }

    /**
     * state must be non-null here, because equals is called on it. The spinner shows only for
     * "loading". fail and success put their icon to the left of the text, and any other state,
     * such as "", clears the icon.
     */
    private void updateView() {
        Drawable drawable;
        textView.setText(text);
        if (state.equals(STATE_LOADING)) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        switch (state) {
            case STATE_FAIL:
                drawable = context.getResources().getDrawable(R.drawable.common_sucees_fail);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            case STATE_SUCCESS:
                drawable = context.getResources().getDrawable(R.drawable.common_sucess_toast);
                textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            default:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
    }

    /**
     * The first branch reuses the existing view and Toast and only refreshes their content.
     * Otherwise a new view and Toast are built, and the Toast's length is chosen from state only
     * at that point: long for loading, short otherwise. A reused toast therefore keeps the length
     * of the state it was first shown with.
     */
    @SuppressLint("ShowToast")
    public void show() {
        if (this.view != null && toast != null) {
            updateView();
            ToastShower.show(toast);
        } else {
            view = createView();
            if (state.equals(STATE_LOADING)) {
                toast = Toast.makeText(context, null, Toast.LENGTH_LONG);
            } else {
                toast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
            }
            initParams();
            // Landscape and portrait get different flag sets. landscape was read from the
            // configuration in initParams.
            if (landscape) {
                params.flags = 408;
            } else {
                params.flags = 152;
            }
            // Resolves the relative gravity against the view's layout direction, replacing the
            // CENTER that initParams wrote.
            params.gravity = GravityCompat.getAbsoluteGravity(55, ViewCompat.getLayoutDirection(view));
            toast.setView(view);
            toast.setGravity(Gravity.CENTER, 0, 0);
            params.windowAnimations = this.animation;
            ToastShower.show(toast);
        }
    }

    /**
     * Acts only while the shared instance exists and a Toast has been built. Clearing instance
     * means ToastManager.dismiss and the next obtain no longer see the old toast.
     */
    public void cancel() {
        if (instance != null && toast != null) {
            toast.cancel();
            instance = null;
        }
    }
}
