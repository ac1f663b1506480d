package gaia.command;

import androidx.lifecycle.LiveData;

public class LiveDataMapper {

    /**
     * Returns a {@link LiveData}, mapped by the {@code mapper1} function, that
     * listens to the given {@code source} LiveData.
     * <p>
     * The returned LiveData delivers a mapped value only when it differs from
     * the last delivered one.
     * <p>
     * The function {@code mapper1} is run through the given {@code mediator}.
     *
     * @param source the {@code LiveData} to listen to
     * @param mapper1 a function to apply to each value from the {@code source}
     * @param mediator the executor that runs {@code mapper1}
     * @param <In>    the type of value of {@code source}
     * @param <Out>   the type of value of the resulting {@code LiveData}
     * @return a LiveData mapping the input {@code LiveData} to the type {@code Out}, by
     * applying {@code mapper1} on each of the values.
     */
    public static <In, Out> LiveData<Out> mapLiveData(@androidx.annotation.NonNull LiveData<In> source, @androidx.annotation.NonNull androidx.arch.core.util.Function<In, Out> mapper1, @androidx.annotation.NonNull ExecutorProvider mediator) {

        // One lock per mapped LiveData, shared by all its update runs.
        final Object lock = new Object();

        androidx.lifecycle.MediatorLiveData<Out> dst = new androidx.lifecycle.MediatorLiveData<>();

        MediatorObserver observer = new MediatorObserver(mediator, lock, mapper1, dst);

        // The observer is registered with the result as its source, so mapped updates start
        // flowing once the result is observed.
        dst.addSource(source, observer);

        return dst;
    }
}
