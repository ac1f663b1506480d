package app.network.async;

import com.quavatro.ingkee.network.download.task.Priority;

public class PriorityItem<E> {

    public final Priority priority;
    public final E item;

    public PriorityItem(Priority priority, E item) {
        // A null priority falls back to DEFAULT, so readers never see null.
        this.priority = priority == null ? Priority.DEFAULT : priority;
        this.item = item;
    }
}
