package app.image.pipeline;

import com.quavatro.ingkee.base.utils.concurrent.InkeThreadFactory;

import app.thread.ExecutorFactory;
import app.thread.ThreadPools;

import g.h.k.e.e_2;

import java.util.concurrent.Executor;

public class ExecutorSupplierImpl implements e_2 {
    public static final int THREAD_COUNT = 1;

    public final Executor ioExecutor;
    public final Executor backgroundExecutor;
    public final Executor lightExecutor;
    public final Executor lightWorkExecutor;

    /**
     * The io pool serves three roles at once, so I/O and light tasks compete for the same threads.
     */
    public ExecutorSupplierImpl() {
        ioExecutor = ThreadPools.ioPool.get();
        backgroundExecutor = ThreadPools.computationPool.get();
        lightExecutor = ThreadPools.ioPool.get();
        // One thread only, so the work returned from a() runs strictly one task at a time.
        lightWorkExecutor = ExecutorFactory.newFixedPool(THREAD_COUNT, new InkeThreadFactory("Fresco-Light-Work", 10, false));
    }

    @Override
    public Executor a() {
        return lightWorkExecutor;
    }

    @Override
    public Executor b() {
        return ioExecutor;
    }

    @Override
    public Executor c() {
        return backgroundExecutor;
    }

    @Override
    public Executor d() {
        return lightExecutor;
    }

    @Override
    public Executor e() {
        return ioExecutor;
    }
}
