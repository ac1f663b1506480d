package gaia.command;

/**
 * 观察者
 */
public final class MediatorObserver implements d.t.I {

    public final ExecutorProvider mediator;

    public final Object lock;

    public final d.d.a.c.a_2 mapper;

    public final d.t.F result;

    /**
     * Last value passed on, used to drop repeats. It starts null.
     */
    public Object lastValue;

    public MediatorObserver(ExecutorProvider mediator, Object lock, d.d.a.c.a_2 mapper, d.t.F result) {
        this.mediator = mediator;
        this.lock = lock;
        this.mapper = mapper;
        this.result = result;
        this.lastValue = null;
    }

    @Override
    public void a(@d.b.G Object data) {
        mediator.executeBackground(new MediatorUpdateRunnable(this, data));
    }
}
