/*
 * Gives typed handles for int, long, boolean, String, String set and float values, each bound to
 * one SharedPreferences key with a default, for reading, writing and removing the value. The
 * factory methods either take an explicit SharedPreferences or use the shared one from
 * preferences, which is built from PreferencesSupplier. The handles cache nothing: every getValue
 * reads from the preferences, so handles on the same key see each other's writes. Writes go
 * through apply and are skipped when the new value equals the current one.
 */
package app.storage2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import androidx.annotation.NonNull;

import app.util3.ObjectUtils;
import app.util3.function.Supplier;

import java.util.Set;

public class PreferenceStores {

    /**
     * PreferencesSupplier is wrapped with Suppliers.memoize, so opening the preferences is put off
     * until the first get instead of happening at class load.
     */
    public static final Supplier<SharedPreferences> preferences = Suppliers.memoize(new PreferencesSupplier());

    /**
     * Each factory call builds a new handle bound to the given file; nothing is written until
     * setValue is called.
     */
    public static IntStore intStore(SharedPreferences pref, String key, int defaultValue) {
        return new IntStore(pref, key, defaultValue);
    }

    public static LongStore longStore(SharedPreferences pref, String key, long defaultValue) {
        return new LongStore(pref, key, defaultValue);
    }

    public static BooleanStore booleanStore(SharedPreferences pref, String key, boolean defaultValue) {
        return new BooleanStore(pref, key, defaultValue);
    }

    public static StringStore stringStore(SharedPreferences pref, String key, String defaultValue) {
        return new StringStore(pref, key, defaultValue);
    }

    public static StringSetStore stringSetStore(SharedPreferences pref, String key, Set<String> defaultValue) {
        return new StringSetStore(pref, key, defaultValue);
    }

    public static FloatStore floatStore(SharedPreferences pref, String key, float defaultValue) {
        return new FloatStore(pref, key, defaultValue);
    }

    /**
     * These overloads call preferences.get() when the store is created, so the store keeps the
     * instance the shared supplier returned at that moment.
     */
    public static IntStore intStore(String key, int defaultValue) {
        return new IntStore(preferences.get(), key, defaultValue);
    }

    public static LongStore longStore(String key, long defaultValue) {
        return new LongStore(preferences.get(), key, defaultValue);
    }

    public static BooleanStore booleanStore(String key, boolean defaultValue) {
        return new BooleanStore(preferences.get(), key, defaultValue);
    }

    public static StringStore stringStore(String key, String defaultValue) {
        return new StringStore(preferences.get(), key, defaultValue);
    }

    public static StringSetStore stringSetStore(String key, Set<String> defaultValue) {
        return new StringSetStore(preferences.get(), key, defaultValue);
    }

    public static FloatStore floatStore(String key, float defaultValue) {
        return new FloatStore(preferences.get(), key, defaultValue);
    }

    /**
     * Int handle for one key; the default is returned both while the key is absent and after
     * clear.
     */
    public static class IntStore {
        public final int defaultValue;
        public final SharedPreferences pref;
        public final String key;

        public IntStore(SharedPreferences pref, String key, int defaultValue) {
            this.pref = pref;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        /**
         * Reads and then writes in two separate steps; int addition wraps, so a stored 2147483647
         * plus 1 is written as -2147483648.
         */
        public void increment(int val) {
            setValue(getValue() + val);
        }

        public int getValue() {
            return pref.getInt(key, defaultValue);
        }

        /**
         * getValue yields the default for an absent key, so with default 0 and no entry,
         * setValue(0) writes nothing and the key stays absent. apply updates memory at once and
         * writes to disk in the background.
         */
        public void setValue(int val) {
            if (val != getValue()) {
                pref.edit().putInt(key, val).apply();
            }
        }

        @Override
        public String toString() {
            // Prints the SharedPreferences object itself, not the stored value, so building the
            // string does not read the key.
            return new StringBuilder("IntStore{").append("defaultValue=").append(this.defaultValue).append(", pref=").append(this.pref).append(", key='").append(this.key).append('\'').append('}').toString();
        }

        /**
         * Removing the key makes getValue fall back to defaultValue again.
         */
        public void clear() {
            pref.edit().remove(key).apply();
        }
    }

    /**
     * Long version of IntStore with the same rule of comparing before writing.
     */
    public static class LongStore {
        public final long defaultValue;
        public final SharedPreferences pref;
        public final String key;

        public LongStore(SharedPreferences pref, String key, long defaultValue) {
            this.pref = pref;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        /**
         * The int delta is widened to long before the addition, so 2147483647 plus 1 gives
         * 2147483648 instead of wrapping at the int limit.
         */
        public void increment(int val) {
            setValue(getValue() + val);
        }

        public long getValue() {
            return pref.getLong(key, defaultValue);
        }

        public void setValue(long val) {
            if (val != getValue()) {
                pref.edit().putLong(key, val).apply();
            }
        }

        @Override
        public String toString() {
            return new StringBuilder("LongStore{").append("defaultValue=").append(this.defaultValue).append(", pref=").append(this.pref).append(", key='").append(this.key).append('\'').append('}').toString();
        }

        public void clear() {
            pref.edit().remove(key).apply();
        }
    }

    public static class BooleanStore {
        public final boolean defaultValue;
        public final SharedPreferences pref;
        public final String key;

        public BooleanStore(SharedPreferences pref, String key, boolean defaultValue) {
            this.pref = pref;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public boolean getValue() {
            return pref.getBoolean(key, defaultValue);
        }

        public void setValue(boolean val) {
            if (val != getValue()) {
                pref.edit().putBoolean(key, val).apply();
            }
        }

        /**
         * With default false and no entry, the first toggle writes true; the next one writes
         * false, which is then stored explicitly instead of leaving the key absent.
         */
        public void toggle() {
            setValue(!getValue());
        }

        @Override
        public String toString() {
            return new StringBuilder("BooleanStore{").append("defaultValue=").append(this.defaultValue).append(", pref=").append(this.pref).append(", key='").append(this.key).append('\'').append('}').toString();
        }

        public void clear() {
            pref.edit().remove(key).apply();
        }
    }

    public static class StringStore {
        public final String defaultValue;
        public final SharedPreferences pref;
        public final String key;

        public StringStore(SharedPreferences pref, String key, String defaultValue) {
            this.pref = pref;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public String getValue() {
            return this.pref.getString(this.key, this.defaultValue);
        }

        /**
         * TextUtils.equals treats two nulls as equal, so setValue(null) with a null default on an
         * absent key writes nothing; a null that is written removes the key, and getValue then
         * returns the default.
         */
        public void setValue(String val) {
            if (!TextUtils.equals(val, getValue())) {
                this.pref.edit().putString(this.key, val).apply();
            }
        }

        @Override
        public String toString() {
            return new StringBuilder("StringStore{").append("defaultValue='").append(this.defaultValue).append('\'').append(", pref=").append(this.pref).append(", key='").append(this.key).append('\'').append('}').toString();
        }

        public void clear() {
            this.pref.edit().remove(this.key).apply();
        }
    }

    public static class StringSetStore {
        public final Set<String> defaultValue;
        public final SharedPreferences pref;
        public final String key;

        public StringSetStore(SharedPreferences pref, String key, Set<String> defaultValue) {
            this.pref = pref;
            this.key = key;
            this.defaultValue = defaultValue;
        }

        /**
         * When the key is absent this returns the defaultValue object itself; no copy is made
         * here.
         */
        public Set<String> getValue() {
            return this.pref.getStringSet(this.key, this.defaultValue);
        }

        /**
         * The write is skipped when ObjectUtils.equal reports the set equal to the current one, so
         * a set equal to the default stores nothing on an absent key.
         */
        public void setValue(@NonNull Set<String> val) {
            if (!ObjectUtils.equal(val, getValue())) {
                this.pref.edit().putStringSet(this.key, val).apply();
            }
        }

        @Override
        public String toString() {
            return new StringBuilder("StringSetStore{").append("defaultValue=").append(this.defaultValue).append(", pref=").append(this.pref).append(", key='").append(this.key).append('\'').append('}').toString();
        }

        public void clear() {
            this.pref.edit().remove(this.key).apply();
        }
    }

    public static class FloatStore {
        public final float defaultValue;
        public final SharedPreferences preferences;
        public final String key;

        public FloatStore(SharedPreferences preferences, String key, float defaultValue) {
            this.key = key;
            this.preferences = preferences;
            this.defaultValue = defaultValue;
        }

        /**
         * Uses primitive float comparison: 0.0f and -0.0f compare equal, so writing -0.0f over a
         * stored 0.0f is skipped, while NaN never equals itself, so setting NaN writes on every
         * call.
         */
        public void setValue(float value) {
            if (value != getValue()) {
                preferences.edit().putFloat(key, value).apply();
            }
        }

        public float getValue() {
            return preferences.getFloat(key, defaultValue);
        }

        @Override
        public String toString() {
            return new StringBuilder("FloatStore{").append("key='").append(this.key).append('\'').append(", preferences=").append(this.preferences).append(", defaultValue=").append(this.defaultValue).append('}').toString();
        }

        public void clear() {
            this.preferences.edit().remove(this.key).apply();
        }
    }
}
