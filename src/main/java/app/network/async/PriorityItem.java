package app.network.async;

import com.quavatro.ingkee.network.http.priority.Priority;

public class PriorityItem<E> {

    public final Priority priority;
    public final E item;

    public PriorityItem(Priority priority, E item) {
        // A null priority falls back to NORMAL, so readers never see null.
        this.priority = priority == null ? Priority.NORMAL : priority;
        this.item = item;
    }
}
