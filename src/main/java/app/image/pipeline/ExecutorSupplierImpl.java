/*
 * Tells Fresco which executor runs each kind of pipeline work. Disk reads, disk writes, thumbnail
 * production and general background tasks go to executors taken from the app's I/O pool. Decoding
 * goes to the computation pool, lightweight tasks to a dedicated single-thread pool, and delayed
 * tasks to one scheduled thread. All executors are set up when the instance is created, so each
 * instance owns its own light-work and scheduled threads.
 */
package app.image.pipeline;

import com.quavatro.ingkee.base.utils.concurrent.InkeThreadFactory;

import app.thread.ExecutorFactory;
import app.thread.ThreadPools;

import com.facebook.imagepipeline.core.ExecutorSupplier;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorSupplierImpl implements ExecutorSupplier {
    /**
     * Thread count of the light-work pool; raising it would let lightweight tasks run in parallel.
     */
    public static final int THREAD_COUNT = 1;

    public final Executor ioExecutor;
    public final Executor backgroundExecutor;
    public final Executor lightExecutor;
    public final Executor lightWorkExecutor;
    /**
     * Its single thread runs every delayed task Fresco schedules through this supplier.
     */
    public final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();

    public ExecutorSupplierImpl() {
        ioExecutor = ThreadPools.ioPool.get();
        backgroundExecutor = ThreadPools.computationPool.get();
        lightExecutor = ThreadPools.ioPool.get();
        // One thread only, so the work returned from forLightweightBackgroundTasks() runs strictly one task at a time.
        lightWorkExecutor = ExecutorFactory.newFixedPool(THREAD_COUNT, new InkeThreadFactory("Fresco-Light-Work", 10, false));
    }

    @Override
    public Executor forLightweightBackgroundTasks() {
        return lightWorkExecutor;
    }

    @Override
    public Executor forLocalStorageRead() {
        return ioExecutor;
    }

    @Override
    public Executor forDecode() {
        return backgroundExecutor;
    }

    @Override
    public Executor forBackgroundTasks() {
        return lightExecutor;
    }

    @Override
    public Executor forLocalStorageWrite() {
        return ioExecutor;
    }

    @Override
    public ScheduledExecutorService scheduledExecutorServiceForBackgroundTasks() {
        return scheduledExecutor;
    }

    @Override
    public Executor forThumbnailProducer() {
        return ioExecutor;
    }
}
