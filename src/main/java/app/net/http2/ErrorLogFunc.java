/*
 * RxJava error-mapping function that logs the full stack trace under the ACNetwork tag, then lets
 * the subclass turn the error into a fallback value.
 */
package app.net.http2;

import android.util.Log;

public abstract class ErrorLogFunc<R> implements rx.functions.Func1<Throwable, R> {

    @Override
    public R call(Throwable e) {
        Log.e("ACNetwork", Log.getStackTraceString(e));
        return handleError(e);
    }

    public abstract R handleError(Throwable e);
    
}
