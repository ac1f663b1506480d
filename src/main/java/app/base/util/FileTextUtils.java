/*
 * Computes digest strings for strings, byte arrays, streams and files, either synchronously or,
 * for a file, on an Rx io thread with the result delivered on the Android main thread. The methods
 * differ in letter case and in how they report failure. readFileMd5 upper-cases and returns null
 * on any error, getStreamMd5 keeps the digest's own case and returns "" when digesting throws, and
 * the path and File variants let a failed open escape as IOException.
 */
package app.base.util;

import android.text.TextUtils;

import app.core.util.digest.DigestUtils;
import app.storage2.IoUtils;
import app.text.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import rx.Observable;

public class FileTextUtils {
    public static String getStringMd5(String input) {
        // Null and empty input both give "" without digesting anything.
        if (StringUtils.isEmpty((CharSequence) input)) {
            return "";
        } else {
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that encoding.
            return getBytesMd5(input.getBytes());
        }
    }

    public static String readFileMd5(File file) {
        String md5 = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            md5 = DigestUtils.digestStream(fis).toUpperCase(Locale.ENGLISH);
        } catch (Exception e) {
            // Unlike getStreamMd5, a missing file or a read error gives null here, not "".
            return null;
        } finally {
            IoUtils.closeQuietly(fis);
        }
        return md5;
    }

    public static String getBytesMd5(byte[] buffer) {
        try {
            return DigestUtils.digestBytes(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void computeFileMd5Async(File file, rx.functions.Action1<String> callback) {
        // The file is read and hashed on an io scheduler thread, and the callback runs on the main
        // thread. A file that cannot be read reaches the callback as null, because FileMd5Func
        // returns null.
        Observable.just(file).map(new FileMd5Func())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackWrapper(callback));
    }

    public static String getFileMd5ByPath(String filePath) throws IOException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            return FileTextUtils.getStreamMd5(fis);
        } finally {
            IoUtils.closeQuietly(fis);
        }
    }

    public static String getStreamMd5(InputStream is) {
        String md5 = "";
        try {
            md5 = DigestUtils.digestStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Surrounding whitespace is trimmed only from a non-empty digest; "" from a failed digest,
        // or a null one, is returned as is.
        return !TextUtils.isEmpty(md5) ? md5.trim() : md5;
    }

    public static String getFileMd5(File file) throws IOException {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return FileTextUtils.getStreamMd5(fis);
        } finally {
            // This variant closes through closeStream, while getFileMd5ByPath uses closeQuietly.
            IoUtils.closeStream(fis);
        }
    }
}
