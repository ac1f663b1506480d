/*
 * Builds and shows a one-off toast holding a single line of text, with no state shared between
 * calls. The constructor creates the Toast at once and fetches its internal window params by
 * reflection, so setAnimation can write into them before show. makeText and makeTextFromResource
 * each create a fresh builder. show inflates the default layout only when no view was set, then
 * attaches it and hands the Toast to ToastShower.
 */
package app.toast;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quavatro.ingkee.base.ui.R;

import app.toast.compat.ToastShower;
import androidx.core.view.ViewCompat;
import androidx.core.view.GravityCompat;

import java.lang.reflect.Field;

public class ToastBuilder {
    public static final int LONG_DURATION = 3500;
    public static final int SHORT_DURATION = 2000;
    public int animation;
    public Context context;
    public int gravity;
    public Field paramsField;
    public String text;
    public Object tn;
    public Toast toast;
    public WindowManager.LayoutParams params;
    public View view;

    public boolean landscape;

    /**
     * initParams runs here, so toast and params are non-null for every later method.
     */
    public ToastBuilder(Context context) {
        this.text = "";
        this.gravity = 0;
        this.animation = 16973828;
        this.landscape = false;
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        initParams();
    }

    public ToastBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Each call makes a new builder and a new Toast. Earlier toasts are not cancelled.
     */
    public static ToastBuilder makeText(Context context, String text, int gravity) {
        ToastBuilder toast = new ToastBuilder(context);
        toast.setGravity(gravity);
        toast.setText(text);
        return toast;
    }

    /**
     * Resolves the string resource with the given context before the builder is filled.
     */
    public static ToastBuilder makeTextFromResource(Context context, int resId, int gravity) {
        ToastBuilder toast = new ToastBuilder(context);
        toast.setGravity(gravity);
        toast.setText(context.getString(resId));
        return toast;
    }

    public ToastBuilder setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Writes straight into params as well as into the field. show copies the field into params
     * again, so the last value set wins.
     */
    public ToastBuilder setAnimation(int animation) {
        this.animation = animation;
        this.params.windowAnimations = this.animation;
        return this;
    }

    public ToastBuilder setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * The text is read only at this point, so setText after the first show does not change a view
     * that is already built.
     */
    private View createView() {
        View textEntryView = LayoutInflater.from(this.context).inflate(R.layout.toast, null);
        TextView text = (TextView) textEntryView.findViewById(R.id.toast_text);
        text.setText(this.text);
        text.setGravity(55);
        text.setFocusable(false);
        text.setClickable(false);
        text.setFocusableInTouchMode(false);
        text.setTextColor(-1);
        return textEntryView;
    }

    /**
     * If the reflective lookups fail, the exceptions are printed and params becomes a new
     * LayoutParams that receives the settings below.
     */
    private void initParams() {
        this.landscape = this.context.getResources().getConfiguration().orientation == 2;
        this.tn = new Object();
        this.toast = new Toast(this.context);
        // Read the toast's internal window params through reflection
        try {
            Field tnField = this.toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            this.tn = tnField.get(this.toast);
            this.paramsField = this.tn.getClass().getDeclaredField("mParams");
            this.paramsField.setAccessible(true);
            this.params = (WindowManager.LayoutParams) this.paramsField.get(this.tn);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
        if (this.params == null) {
            this.params = new WindowManager.LayoutParams();
        }
        this.params.alpha = 1.0f;
        this.params.width = -1;
        this.params.height = -2;
        this.params.gravity = 55;
        this.params.format = -3;
        this.params.type = 2005;
        this.params.packageName = this.context.getPackageName();
        this.params.windowAnimations = this.animation;
        try {
            if (isMeizu()) {
                int sdkInt = Build.VERSION.SDK_INT;
            }
        } catch (Exception e3) {
        }
        this.params.y = 0;
    }

    private boolean isMeizu() {
        return Build.MANUFACTURER.equalsIgnoreCase("Meizu") && Build.DEVICE.startsWith("mx") && Build.PRODUCT.startsWith("meizu_mx");
    }

    /**
     * A view given through setView is used as it is. Otherwise the default layout is inflated once
     * and kept for later calls.
     */
    public void show() {
        if (this.view == null) {
            this.view = createView();
        }
        // The flag set depends on the orientation captured in initParams, not on the orientation
        // at show time.
        if (this.landscape) {
            this.params.flags = 408;
        } else {
            this.params.flags = 152;
        }
        // Resolves the relative gravity against the view's layout direction.
        this.params.gravity = (GravityCompat.getAbsoluteGravity(55, ViewCompat.getLayoutDirection(this.view)));
        if (this.toast != null) {
            this.toast.setView(this.view);
            this.toast.setDuration(0);
            this.toast.setGravity(55, 0, 0);
            this.params.windowAnimations = this.animation;
            ToastShower.show(this.toast);
        }
    }
}
