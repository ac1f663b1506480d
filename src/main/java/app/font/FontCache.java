/*
 * Loads typefaces from the app's "fonts/" asset folder and keeps each one in a map keyed by file
 * name, so each file is read once and then reused. One lazily created shared instance holds the
 * map. The three named getters pass a fixed file name to loadTypeface, which checks the map before
 * it touches the AssetManager and then stores whatever it produces.
 */
package app.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    public static volatile FontCache INSTANCE;
    public Map<String, Typeface> typefaceCache = new HashMap<>();

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance, and the lock stops two threads from each creating one.
     */
    public static FontCache getInstance() {
        if (INSTANCE == null) {
            synchronized (FontCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FontCache();
                }
            }
        }
        return INSTANCE;
    }

    public Typeface getDinAlternateBold(AssetManager assetManager) {
        return loadTypeface(assetManager, "DIN-Alternate-Bold.ttf");
    }

    public Typeface getDinNextBold(AssetManager assetManager) {
        return loadTypeface(assetManager, "DINNextW1G-Bold.otf");
    }

    public Typeface getArchivoBlack(AssetManager assetManager) {
        return loadTypeface(assetManager, "ArchivoBlack-Regular.ttf");
    }

    /**
     * Returns null for an empty name, or when the font is not cached and assetManager is null; a
     * cached font is still returned when assetManager is null.
     */
    public Typeface loadTypeface(AssetManager assetManager, String fontName) {
        if (TextUtils.isEmpty(fontName)) {
            return null;
        }
        Typeface typeface = typefaceCache.get(fontName);
        if (typeface != null) {
            return typeface;
        }

        if (assetManager == null) {
            return null;
        }

        // If createFromAsset throws, for example because the file is missing, Typeface.DEFAULT is
        // cached under the requested name, so later calls return DEFAULT without trying the asset
        // again.
        try {
            typeface = Typeface.createFromAsset(assetManager, "fonts/" + fontName);
        } catch (Exception e) {
            e.printStackTrace();
            typeface = Typeface.DEFAULT;
        }

        if (typeface != null) {
            cacheTypeface(fontName, typeface);
        }
        return typeface;
    }


    public void cacheTypeface(String fontName, Typeface typeface) {
        typefaceCache.put(fontName, typeface);
    }
}
