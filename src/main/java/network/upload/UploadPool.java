/*
 * Supplies the shared IO executor from ThreadPools that upload tasks run on.
 */
package network.upload;

import app.thread.ThreadPools;

public class UploadPool {

    public java.util.concurrent.ExecutorService getPool() {
        return ThreadPools.ioPool.get();
    }

}
