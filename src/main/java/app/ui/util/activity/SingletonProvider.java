package app.ui.util.activity;

/**
 * Factory for creation and storing single instance.
 */
public abstract class SingletonProvider<T> {

    public T instance;

    /**
     * Returns single instance
     */
    public final T get() {
        // Locking on the provider makes concurrent first calls share one create() result. If
        // create() returns null, it runs again on the next call.
        synchronized (this) {
            if (instance == null) {
                instance = create();
            }
            return instance;
        }
    }

    /**
     * Creates the instance that get() stores
     */
    public abstract T create();
}
