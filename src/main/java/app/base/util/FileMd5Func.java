/*
 * Maps a file to the upper-case digest string of its contents, for use as an Rx map step. A file
 * that cannot be opened or read gives null and prints its stack trace, and the stream is closed in
 * every case.
 */
package app.base.util;

import app.core.util.digest.DigestUtils;
import app.storage2.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

public final class FileMd5Func implements rx.functions.Func1<File, String> {
    @Override
    public String call(File file) {
        String retVal = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            retVal = DigestUtils.digestStream(fis).toUpperCase(Locale.ENGLISH);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fis);
        }
        return retVal;
    }
}
