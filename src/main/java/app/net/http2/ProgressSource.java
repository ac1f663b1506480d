package app.net.http2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * 用于保存监听进度需要的对象
 * 封装真正的Source，实现读取网络流的功能
 * 在进行读的时候分发进度事件
 */
public class ProgressSource extends ForwardingSource {

    public final ProgressResponseBody responseBody;
    public long totalRead = 0L;
    
    public ProgressSource(ProgressResponseBody responseBody, Source delegate) {
        super(delegate);
        this.responseBody = responseBody;
    }

    /**
     * @param sink       读取的数据写入这个对象
     * @param byteCount  要读取的字节数
     *
     * @return 返回我们读取的字节数
     * @throws IOException
     */
    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // An end-of-stream read of -1 adds nothing to the total.
        totalRead += bytesRead != -1 ? bytesRead : 0;

        long contentLength = ProgressResponseBody.getDelegate(responseBody).contentLength();

        long transferBytes = totalRead;

        long currentTime = System.currentTimeMillis();
        // 距上次更新至少20毫秒，或已读完时更新一次
        if (currentTime - responseBody.lastUpdateTime >= 20
                || transferBytes == contentLength) {
            // Elapsed milliseconds, raised to at least 1. The very first update uses the epoch
            // start time, so it gives a tiny speed.
            long duration = currentTime - responseBody.lastUpdateTime;
            if (duration == 0) {
                duration = duration + 1;
            }
            // （当前totalbytes - 上次更新总bytes） * 1000 / （当前时间 - 上次更新时间，单位毫秒）
            long networkSpeed = (transferBytes - responseBody.lastBytes) * 1000 / duration;
            // Posted to the main thread; a new Handler is created for each event.
            new Handler(Looper.getMainLooper()).post(
                    new ProgressRunnable(this, transferBytes, contentLength, networkSpeed));

            responseBody.lastUpdateTime = System.currentTimeMillis();
            responseBody.lastBytes = transferBytes;
        }

        return bytesRead;
    }
}
