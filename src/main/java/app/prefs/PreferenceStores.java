/*
 * Wraps single SharedPreferences keys in small typed stores for int, long, boolean, String, String
 * set and float values. Each store keeps a preferences object, a key and a default: get reads the
 * key and falls back to the default, set writes through apply only when the new value differs from
 * what get returns, and clear removes the key so get returns the default again. Factories either
 * take an explicit SharedPreferences or use the one from prefsSupplier.
 */
package app.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import androidx.annotation.NonNull;
import app.util3.ObjectUtils;
import app.util3.function.Supplier;

import java.util.Set;

/**
 * 偏好设置类
 */

public class PreferenceStores {

  /**
   * Suppliers.memoize wraps PrefsSupplier; the factories without a preferences argument call get
   * on it when the store is made, so each such store keeps that instance for its lifetime.
   */
  public static final Supplier<SharedPreferences> prefsSupplier = Suppliers.memoize(new PrefsSupplier());

  public static IntStore intStore(SharedPreferences preferences, String key, int defaultValue) {
    return new IntStore(preferences, key, defaultValue);
  }

  public static LongStore longStore(SharedPreferences preferences, String key, long defaultValue) {
    return new LongStore(preferences, key, defaultValue);
  }

  public static BooleanStore booleanStore(SharedPreferences preferences, String key,
      boolean defaultValue) {
    return new BooleanStore(preferences, key, defaultValue);
  }

  public static StringStore stringStore(SharedPreferences preferences, String key,
      String defaultValue) {
    return new StringStore(preferences, key, defaultValue);
  }

  public static StringSetStore stringSetStore(SharedPreferences preferences, String key,
      Set<String> defaultValue) {
    return new StringSetStore(preferences, key, defaultValue);
  }

  public static FloatStore floatStore(SharedPreferences preferences, String key,
      float defaultValue) {
    return new FloatStore(preferences, key, defaultValue);
  }

  /**
   * Resolves the preferences once, at creation time, rather than on each read.
   */
  public static IntStore intStore(String key, int defaultValue) {
    return new IntStore(prefsSupplier.get(), key, defaultValue);
  }

  public static LongStore longStore(String key, long defaultValue) {
    return new LongStore(prefsSupplier.get(), key, defaultValue);
  }

  public static BooleanStore booleanStore(String key, boolean defaultValue) {
    return new BooleanStore(prefsSupplier.get(), key, defaultValue);
  }

  public static StringStore stringStore(String key, String defaultValue) {
    return new StringStore(prefsSupplier.get(), key, defaultValue);
  }

  public static StringSetStore stringSetStore(String key, Set<String> defaultValue) {
    return new StringSetStore(prefsSupplier.get(), key, defaultValue);
  }

  public static FloatStore floatStore(String key, float defaultValue) {
    return new FloatStore(prefsSupplier.get(), key, defaultValue);
  }


  /**
   * The fields are final, so a store always targets one key in one preferences object.
   */
  public static class IntStore {

    public final SharedPreferences preferences;
    public final int defaultValue;
    public final String key;

    public IntStore(SharedPreferences preferences, String key, int defaultValue) {
      this.preferences = preferences;
      this.key = key;
      this.defaultValue = defaultValue;
    }

    public int get() {
      return preferences.getInt(key, defaultValue);
    }


    /**
     * Read then write: with 5 stored, increment(3) stores 8; int overflow wraps, so MAX_VALUE plus
     * 1 stores MIN_VALUE.
     */
    public void increment(int delta) {
      set(get() + delta);
    }

    public void set(int value) {
      // Skipping equal values also means setting the default on an absent key writes nothing, so
      // the key stays absent.
      if (value == get()) return;
      // apply updates the in-memory preferences at once and writes to disk in the background
      // without reporting failure.
      preferences.edit().putInt(key, value).apply();
    }

    @Override
    public String toString() {
      // Lists default, preferences and key for logging; the stored value itself is not read.
      return "IntStore{" +
          "defaultValue=" + defaultValue +
          ", pref=" + preferences +
          ", key='" + key + '\'' +
          '}';
    }

    public void clear() {
      preferences.edit().remove(key).apply();
    }
  }

  public static class LongStore {

    public final SharedPreferences preferences;
    public final long defaultValue;
    public final String key;

    public LongStore(SharedPreferences preferences, String key, long defaultValue) {
      this.preferences = preferences;
      this.key = key;
      this.defaultValue = defaultValue;
    }

    public long get() {
      return preferences.getLong(key, defaultValue);
    }

    /**
     * The int delta widens to long before adding, so 5L plus 3 stores 8L with no int overflow.
     */
    public void increment(int delta) {
      set(get() + delta);
    }

    public void set(long value) {
      if (value == get()) return;
      preferences.edit().putLong(key, value).apply();
    }


    @Override
    public String toString() {
      return "LongStore{" +
          "defaultValue=" + defaultValue +
          ", pref=" + preferences +
          ", key='" + key + '\'' +
          '}';
    }

    public void clear() {
      preferences.edit().remove(key).apply();
    }
  }

  public static class BooleanStore {

    public final boolean defaultValue;
    public final SharedPreferences preferences;
    public final String key;

    public BooleanStore(SharedPreferences preferences, String key, boolean defaultValue) {
      this.preferences = preferences;
      this.key = key;
      this.defaultValue = defaultValue;
    }

    public boolean get() {
      return this.preferences.getBoolean(key, defaultValue);
    }

    /**
     * With the key absent and default false, toggle stores true.
     */
    public void toggle() {
      set(!get());
    }

    public void set(boolean value) {
      if (value == get()) return;
      preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public String toString() {
      return "BooleanStore{" +
          "defaultValue=" + defaultValue +
          ", pref=" + preferences +
          ", key='" + key + '\'' +
          '}';
    }

    public void clear() {
      preferences.edit().remove(key).apply();
    }
  }

  public static class StringStore {

    public final SharedPreferences preferences;
    public final String defaultValue;
    public final String key;

    public StringStore(SharedPreferences preferences, String key, String defaultValue) {
      this.preferences = preferences;
      this.key = key;
      this.defaultValue = defaultValue;
    }


    public String get() {
      return preferences.getString(key, defaultValue);
    }

    public void set(String value) {
      // TextUtils.equals counts two nulls as equal, so set(null) on a missing key with a null
      // default writes nothing.
      if (TextUtils.equals(value, get())) return;
      // A null value here reaches putString, which Android treats like removing the key.
      preferences.edit().putString(key, value).apply();
    }

    @Override
    public String toString() {
      return "StringStore{" +
          "defaultValue='" + defaultValue + '\'' +
          ", pref=" + preferences +
          ", key='" + key + '\'' +
          '}';
    }

    public void clear() {
      preferences.edit().remove(key).apply();
    }
  }

  public static class StringSetStore {

    public final SharedPreferences preferences;
    public final Set<String> defaultValue;
    public final String key;

    public StringSetStore(SharedPreferences preferences, String key, Set<String> defaultValue) {
      this.preferences = preferences;
      this.key = key;
      this.defaultValue = defaultValue;
    }


    public Set<String> get() {
      return preferences.getStringSet(key, defaultValue);
    }

    /**
     * The whole set is replaced in one write; single members cannot be added or removed.
     */
    public void set(@NonNull Set<String> value) {
      if (ObjectUtils.equal(value, get())) return;
      preferences.edit().putStringSet(key, value).apply();
    }

    @Override
    public String toString() {
      return "StringSetStore{" +
          "defaultValue=" + defaultValue +
          ", pref=" + preferences +
          ", key='" + key + '\'' +
          '}';
    }

    public void clear() {
      preferences.edit().remove(key).apply();
    }
  }

  public static class FloatStore {

    public final SharedPreferences preferences;
    public final float defaultValue;
    public final String key;

    public FloatStore(SharedPreferences preferences, String key, float defaultValue) {
      this.key = key;
      this.preferences = preferences;
      this.defaultValue = defaultValue;
    }

    public float get() {
      return preferences.getFloat(key, defaultValue);
    }

    public void set(float value) {
      // Float equality uses ==, so NaN never matches and set(NaN) writes every time, while 0.0f
      // and -0.0f count as equal and the second write is skipped.
      if (value == get()) return;
      preferences.edit().putFloat(key, value).apply();
    }

    @Override
    public String toString() {
      return "FloatStore{" +
          "key='" + key + '\'' +
          ", preferences=" + preferences +
          ", defaultValue=" + defaultValue +
          '}';
    }

    public void clear() {
      preferences.edit().remove(key).apply();
    }
  }

}
