/*
 * Receives each value from the source LiveData and hands its mapping to a background executor
 * through MediatorUpdateRunnable. Those runnables share lastValue under the lock and post a mapped
 * value only when it differs from the last one.
 */
package gaia.command;

/**
 * 观察者
 */
public final class MediatorObserver implements androidx.lifecycle.Observer {

    public final ExecutorProvider mediator;

    public final Object lock;

    public final androidx.arch.core.util.Function mapper;

    public final androidx.lifecycle.MediatorLiveData result;

    /**
     * Starts null, so the first non-null mapped value is always posted.
     */
    public Object lastValue;

    public MediatorObserver(ExecutorProvider mediator, Object lock, androidx.arch.core.util.Function mapper, androidx.lifecycle.MediatorLiveData result) {
        this.mediator = mediator;
        this.lock = lock;
        this.mapper = mapper;
        this.result = result;
        this.lastValue = null;
    }

    @Override
    public void onChanged(@androidx.annotation.NonNull Object data) {
        mediator.executeBackground(new MediatorUpdateRunnable(this, data));
    }
}
