/*
 * Looks up a named config value, first among the JVM system properties and then as a hidden file
 * under the external storage root, returning the file's whole contents as UTF-8 text.
 */
package core.security.mobile.module.common.storage;

import android.os.Environment;

import core.security.mobile.module.common.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads a config of the security module by name: the system property of that name when it is
 * set, else the file .SystemConfig/<name> on the external storage (the two places
 * SecureConfigStore clears). Null when neither holds it or the file cannot be read.
 */
public final class ConfigFileReader {

    private ConfigFileReader() {
    }

    public static String read(String fileName) {
        String value = System.getProperty(fileName);
        // A property that is null, empty or only whitespace counts as unset, so a property set to
        // " " falls through to the file.
        if (StringUtils.isNotBlank(value)) {
            return value;
        }
        if (!StorageUtils.isExternalStorageAvailable()) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig" + File.separator + fileName);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop keeps reading because one read
            // may return fewer bytes than asked, and if the file ends early only the bytes
            // actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
