/*
 * Gives lazy access to a service's implementation; create turns any provider into one that
 * remembers its result.
 */
package app.framework.provider;

/**
 * Supplies the implementation of a service registered in app.service.ServiceLocator;
 * ServiceLocator.getService returns getImpl().
 */
public interface IKProvider<T> {

    T getImpl();

    /**
     * Wraps a provider so that its getImpl runs once, on the first lookup, and every later lookup
     * gets that same instance.
     */
    static <T> IKProvider<T> create(IKProvider<T> provider) {
        return new IKProvider<T>() {
            private T impl;
            private boolean created;

            // synchronized so that two first look-ups on different threads call the wrapped
            // getImpl only once. The separate created flag caches a null result too, instead of
            // asking again.
            @Override
            public synchronized T getImpl() {
                if (!created) {
                    impl = provider.getImpl();
                    created = true;
                }
                return impl;
            }
        };
    }
}
