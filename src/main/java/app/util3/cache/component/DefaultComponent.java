/*
 * Answers with the files directory itself; once a part gives a folder, CacheConfig.getDirectory
 * returns it and asks no later part.
 */
package app.util3.cache.component;

import android.content.Context;

import java.io.File;

/**
 * The last part of a configuration: the app's files directory itself, for a cache whose earlier
 * parts name no folder.
 */
public final class DefaultComponent implements CacheComponent {

    @Override
    public File directory(Context context) {
        return context.getFilesDir();
    }
}
