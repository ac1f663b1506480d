package app.livedata;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

/**
 * Wrapped observers only receive a value that was set or posted after the last delivery.
 * @param <T>
 */
public class StickyLiveData<T> extends MutableLiveData<T> {

    // set by every new value, cleared when a wrapped observer consumes it
    public boolean pending = false;

    /**
     * Registers the observer directly if isFirst is true, otherwise wrapped.
     *
     * @param owner
     * @param observer
     */
    public void observe(@NonNull final LifecycleOwner owner, @NonNull final Observer<? super T> observer, boolean isFirst) {
        if (isFirst) {
            super.observe(owner, observer);
        } else {
            super.observe(owner, new ObserverWrapper(observer));
        }
    }

    /**
     * Passes a value on only while pending is set, so an observer added after a value was set
     * skips it.
     */
    class ObserverWrapper<T> implements Observer<T> {

        public Observer<? super T> observer;

        public ObserverWrapper( Observer<? super T> observer) {
            this.observer = observer;
            Log.d("demo_dev", "isFirst 初始化 = " + observer);
        }

        @Override
        public void onChanged(T t) {
            Log.d("demo_dev", "isFirst onchange = " + observer);
            // pending is shared by all wrapped observers, so the first one to run consumes the
            // value and the rest skip it.
            if (pending) {
                observer.onChanged(t);
                pending = false;
            }

        }
    }

    @Override
    public void postValue(T value) {
        // Both overrides set pending before the value reaches the base class, so wrapped observers
        // see the new value.
        pending = true;
        super.postValue(value);
    }

    /**
     * Clears pending, so wrapped observers skip the current value.
     */
    public void resetPending(){
        pending = false;
    }

    @Override
    public void setValue(T value) {
        pending = true;
        super.setValue(value);
    }
}
