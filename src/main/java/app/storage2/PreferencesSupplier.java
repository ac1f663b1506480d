/*
 * Opens the app-private SharedPreferences file named PreferenceStore through the AppEnv context,
 * and does the lookup again on every get call.
 */
package app.storage2;

import android.content.Context;
import android.content.SharedPreferences;

import app.util3.AppEnv;
import app.util3.function.Supplier;

public final class PreferencesSupplier implements Supplier<SharedPreferences> {
    @Override
    public SharedPreferences get() {
        return AppEnv.getContext().getSharedPreferences("PreferenceStore", Context.MODE_PRIVATE);
    }
}
