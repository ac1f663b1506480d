/*
 * Forms the path of the named folder under the files directory; new File creates nothing on disk,
 * so the folder may not exist yet.
 */
package app.util3.cache.component;

import android.content.Context;

import java.io.File;

/**
 * Puts the cache in the named folder of the app's files directory.
 */
public final class DirectoryComponent implements CacheComponent {

    private final String name;

    public DirectoryComponent(String name) {
        this.name = name;
    }

    @Override
    public File directory(Context context) {
        return new File(context.getFilesDir(), name);
    }
}
