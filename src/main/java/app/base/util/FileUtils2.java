/*
 * Wraps one private SharedPreferences file, "SP_EOS", in untyped get/put helpers that pick the
 * typed accessor from the runtime class of the value. Each write goes through EditorCommitter,
 * which uses apply when reflection finds it and falls back to commit. deleteVoice pairs the store
 * with the file system: an entry keyed by URL holds a local path, and both the file and the entry
 * are removed. The user-anchor flag is stored in this same file under a fixed key, through
 * AppEnv's context.
 */
package app.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.util3.AppEnv;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class FileUtils2 {

	public static final String PREFS_NAME = "SP_EOS";

	/**
	 * The default fixes the type that is read: a Boolean default calls getBoolean, and so on. A
	 * default of any other class, including null, returns null without reading. SharedPreferences
	 * throws ClassCastException if the key holds a different type.
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}

		return null;
	}

	public static void put(Context context, String key, Object object) {

		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();

		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other class is stored as its toString text, so reading it back needs a String
			// default and yields only that text.
			editor.putString(key, object.toString());
		}

		EditorCommitter.apply(editor);
	}

	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.clear();
		EditorCommitter.apply(editor);
	}

	public static void remove(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.remove(key);
		EditorCommitter.apply(editor);
	}

	/**
	 * Forgets a voice: deletes the local copy stored under its url (by put) and the entry itself.
	 */
	public static void deleteVoice(Context context, String url) {
		if (url == null) return;
		Object path = get(context, url, "");
		// A missing entry returns the "" default, so no file is touched; the key is still removed.
		if (path instanceof String && !((String) path).isEmpty()) {
			new java.io.File((String) path).delete();
		}
		remove(context, url);
	}

	public static boolean contains2(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return sp.contains(key);
	}

	public static void setUserAnchor(Boolean isUserAnchor){
		put(AppEnv.getContext(), "user_anchor", isUserAnchor);
	}
	public static Boolean isUserAnchor(){
		// getBoolean with a false default means an unset key reads as false, never null.
		return (Boolean)get(AppEnv.getContext(), "user_anchor", false);
	}

	public static Map<String, ?> getAll2(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return sp.getAll();
	}


	/**
	 * Picks how edits are committed; the Method lookup runs once, when the class is first used.
	 */
	private static class EditorCommitter {
		public EditorCommitter() {
		}

		/**
		 * Attempts to call apply, but if not present on the API level of this device, falls back to commit.
		 */
		public static final Method applyMethod = findApplyMethod();

		public static Method findApplyMethod() {
			try {
				Class<Editor> cls = SharedPreferences.Editor.class;
				// A missing method yields null, which sends every later call to commit.
				return cls.getMethod("apply");
			} catch (NoSuchMethodException unused) {
				return null;
			}
		}

		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					// apply queues the disk write and returns at once; success returns here and
					// skips commit.
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException unused) {
				// fall through
			} catch (IllegalAccessException unused) {
				// fall through
			} catch (InvocationTargetException unused) {
				// fall through
			}
			// Reached when apply is absent or its reflective call throws; commit writes
			// synchronously and its boolean result is dropped.
			editor.commit();
		}
	}
}
