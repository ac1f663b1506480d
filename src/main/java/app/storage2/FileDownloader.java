/*
 * Downloads a URL into a file on a worker thread by streaming the HTTP response body through a 4
 * KB buffer, overwriting earlier contents. Results go only to the optional callback: onSuccess
 * gets the absolute path and onFailure gets the exception message. On failure the output file is
 * removed, and the connection and both streams are released in the finally block whatever the
 * outcome.
 */
package app.storage2;

import androidx.annotation.WorkerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    @WorkerThread
    public static void download(String url, File file, DownloadCallback downloadCallback) {
        HttpURLConnection connection = null;
        InputStream byteStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", "PacificHttpClient");
            // Connecting may take up to 10 s and each read may block up to 20 s; going past either
            // throws, and the exception ends in the catch and reaches onFailure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // Only 404 is turned into an explicit failure here; other statuses of 400 and up make
            // getInputStream throw, which also ends in the catch.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("HTTP 404 FAILED");
            }
            byteStream = connection.getInputStream();
            fileOutputStream = new FileOutputStream(file, false);
            byte[] data = new byte[4096];
            while (true) {
                int readCount = byteStream.read(data);
                // With a non-empty buffer, read returns -1 at end of stream and never 0, so the
                // loop ends only at end of data or by an exception.
                if (readCount <= 0) {
                    break;
                }
                fileOutputStream.write(data, 0, readCount);
            }
            fileOutputStream.flush();
            // An exception thrown from onSuccess is caught below as well, so onFailure is then
            // also called and the finished file is deleted.
            if (downloadCallback != null) {
                downloadCallback.onSuccess(file.getAbsolutePath());
            }
        } catch (Exception e) {
            if (downloadCallback != null) {
                downloadCallback.onFailure(e.getMessage());
            }
            // This also runs when the failure came before the output stream was opened, for
            // example after a 404, so a file that existed before the call is deleted too.
            if (file != null && file.exists()) {
                file.delete();
            }
        } finally {
            // Runs on every path, including when the failure callback itself throws
            if (connection != null) {
                connection.disconnect();
            }
            IoUtils.closeQuietly(byteStream);
            IoUtils.closeQuietly(fileOutputStream);
        }
    }

    public interface DownloadCallback {
        void onFailure(String str);

        void onSuccess(String str);
    }
}
