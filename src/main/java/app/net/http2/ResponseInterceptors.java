/*
 * Keeps a process-wide list of hooks that can rewrite a CachedResponse before it reaches a
 * callback. Adding and removing take the lock. applyInterceptors snapshots the list under the same
 * lock, then runs each hook outside the lock in insertion order, passing each one's output to the
 * next.
 */
package app.net.http2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResponseInterceptors {

    public static final Object LOCK = new Object();

    public static final List<Interceptor2> interceptors = new ArrayList<>();

    public interface Interceptor2 {

        @androidx.annotation.NonNull
        CachedResponse intercept(@androidx.annotation.NonNull CachedResponse response);
    }

    public static void addInterceptor(@androidx.annotation.NonNull Interceptor2 interceptor) {
        synchronized (LOCK) {
            interceptors.add(interceptor);
        }
    }

    public static void removeInterceptor(@androidx.annotation.NonNull Interceptor2 interceptor) {
        synchronized (LOCK) {
            interceptors.remove(interceptor);
        }
    }

    /**
     * 遍历interceptors对response 进行拦截,允许在callback 之前对response 进行处理
     *
     * @param response 待拦截的response
     * @return 拦截后返回的response
     */
    public static CachedResponse applyInterceptors(@androidx.annotation.NonNull CachedResponse response) {
        Interceptor2[] list;

        synchronized (LOCK) {
            if (interceptors.isEmpty()) {
                return response;
            }
            // Because the copy is made under the lock, the hooks can run without it. A hook may
            // then add or remove interceptors without a ConcurrentModificationException, and such
            // changes take effect from the next call.
            list = interceptors.toArray(new Interceptor2[interceptors.size()]);
        }

        for (Interceptor2 interceptor : Arrays.asList(list)) {
            response = interceptor.intercept(response);
        }
        return response;
    }
}
