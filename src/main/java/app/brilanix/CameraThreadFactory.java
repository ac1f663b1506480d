/*
 * Creates the camera executor's thread under a fixed name, so it can be picked out in thread dumps
 * and logs.
 */
package app.brilanix;

import java.util.concurrent.ThreadFactory;

public final class CameraThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("BrilaNixThread");
        return thread;
    }
}
