package network.upload;

import app.thread.ObservableThreadPool;
import app.thread.ThreadPools;

public class UploadPool {

    /**
     * Looks the shared I/O pool up on every call; nothing is cached here.
     */
    public ObservableThreadPool getPool() {
        return ThreadPools.ioPool.get();
    }

}
