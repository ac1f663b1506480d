/*
 * Opens the private SharedPreferences file named PreferenceStore through TrackDispatcher's app
 * context, fetching it anew on every get call.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util3.function.Supplier;
import app.track.TrackDispatcher;

/**
 * 偏好设置的对象提供类
 */

public final class PrefsSupplier implements Supplier<SharedPreferences> {

  @Override
  public SharedPreferences get() {
    return TrackDispatcher.getAppContext().getSharedPreferences(
        "PreferenceStore",
        Context.MODE_PRIVATE
    );
  }
}
