/*
 * Runnable tagged with a Priority, NORMAL when null, that simply runs the wrapped runnable.
 */
package app.network.async;

import com.quavatro.ingkee.network.http.priority.Priority;

public class PriorityRunnable extends PriorityItem<Runnable> implements Runnable {

    public PriorityRunnable(Priority priority, Runnable runnable) {
        super(priority, runnable);
    }

    @Override
    public void run() {
        item.run();
    }
}
