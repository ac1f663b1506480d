package gaia.command;

/**
 * Maps a source value with the observer's mapper and passes the result on
 * only when it differs from the last delivered value.
 */
public class MediatorUpdateRunnable implements Runnable {

    public final MediatorObserver owner;

    public final Object value;

    public MediatorUpdateRunnable(MediatorObserver owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {

            Object newValue = owner.mapper.apply(value);

            // An initial null is never delivered. After a value, a null result is delivered once,
            // because equals(null) is false.
            if (owner.lastValue == null && newValue != null) {

                owner.lastValue = newValue;

                owner.result.postValue(newValue);

            } else if (null != owner.lastValue && !owner.lastValue.equals(newValue)) {

                owner.lastValue = newValue;

                owner.result.postValue(newValue);
            }
        }
    }
}
