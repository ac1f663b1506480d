/*
 * Okio sink wrapper that forwards each write to its delegate, then counts bytes. When at least 20
 * ms have passed since the last report, or the count reaches the content length, it posts a
 * ProgressNotifier to the main thread with the total written and the speed for that stretch.
 * contentLength is read lazily from the request body on the first write.
 */
package network.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class ProgressSink extends ForwardingSink {
    public final ProgressRequestBody2 requestBody;
    public long bytesWritten = 0L;
    public long contentLength = 0L;
    public long lastTime = 0;
    public long lastBytes = 0;

    public ProgressSink(ProgressRequestBody2 requestBody, Sink delegate) {
        super(delegate);
        this.requestBody = requestBody;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);

        // Zero means the length has not been read yet, so a body whose length is 0 is queried
        // again on each write.
        if (contentLength == 0) {
            contentLength = requestBody.contentLength();
        }

        bytesWritten += byteCount;

        final long writed = bytesWritten;
        final long current = System.currentTimeMillis();

        if ((current - lastTime) >= 20 || writed == contentLength) {
            // The elapsed time is in milliseconds and raised to at least 1, so speed is in bytes
            // per second. For example, 40000 bytes over 0.5 s gives time=500 and speed=80000.
            long time = current - lastTime;
            if (time == 0) {
                time += 1;
            }

            final long speed = (writed - lastBytes) * 1000 / time;

            new Handler(Looper.getMainLooper()).post(new ProgressNotifier(this, writed, speed));

            lastTime = System.currentTimeMillis();
            lastBytes = writed;
        }
    }
}
