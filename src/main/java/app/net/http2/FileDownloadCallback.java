/*
 * OkHttp callback that saves a response body to a file. It reports only failures to the
 * DownloadListener: an unsuccessful status, a network failure or an IO error while writing.
 */
package app.net.http2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FileDownloadCallback implements Callback {

    public final DownloadListener listener;
    public final String filePath;

    public FileDownloadCallback(DownloadListener listener, String filePath) {
        this.listener = listener;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        try {
            // A status outside 2xx closes the response and reports an IOException carrying the
            // code, such as "Unexpected code 404", without creating the file.
            if (!response.isSuccessful()) {
                response.close();
                listener.onFailure(call, new IOException("Unexpected code " + response.code()));
                return;
            }
            is = response.body().byteStream();
            File file = new File(filePath);
            // Opens the path in overwrite mode, so an existing file is replaced. The body is
            // copied in 1024-byte chunks until read returns -1.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            // 下载完成
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure(call, e);
        } finally {
            // Flushes and closes the file stream whether or not the copy failed, so partial data
            // still lands on disk.
            if (fos != null) {
                fos.flush();
                fos.close();
            }
        }
    }
}
