/*
 * Sends one blocking HTTP POST with a raw byte body and returns the full response body. Any
 * non-200 status or I/O error is thrown to the caller, and the connection and both streams are
 * closed in every case.
 */
package app.http.backup;

import androidx.annotation.NonNull;

import app.connection.config.ConnectionConfig;
import app.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPoster {


    public static byte[] post(@NonNull String uri, @NonNull byte[] postData) throws Exception {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream dos = null;

        try {
            URL url = new URL(uri);
            conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("POST");
            // Asks the server not to keep the connection alive after this request.
            conn.setRequestProperty("Connection", "close");
            // Config values are in seconds, so a value of 10 gives a 10000 ms timeout.
            conn.setReadTimeout(ConnectionConfig.HTTP_BACK_READ_TIMEOUT.getValue() * 1000);
            conn.setConnectTimeout(ConnectionConfig.HTTP_BACK_CONN_TIMEOUT.getValue() * 1000);
            conn.setInstanceFollowRedirects(true);
            conn.setUseCaches(false);
            conn.setDoOutput(true);

            dos = conn.getOutputStream();
            dos.write(postData);
            dos.flush();

            int rspCode = conn.getResponseCode();

            if (rspCode != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("rspCode: " + rspCode);
            }

            is = conn.getInputStream();

            ByteArrayOutputStream bis = new ByteArrayOutputStream(256);

            int len;
            byte[] bat = new byte[128];
            // Reads in 128-byte chunks until the end of the stream; an empty body yields an empty
            // array, not null.
            while ((len = is.read(bat)) != -1) {
                bis.write(bat, 0, len);
            }
            return bis.toByteArray();
        } finally {
            if (conn != null) conn.disconnect();

            CommonUtils.closeQuietly(is);
            CommonUtils.closeQuietly(dos);
        }
    }
}
