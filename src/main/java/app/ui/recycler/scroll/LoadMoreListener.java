/*
 * One-method callback whose hasMore answer gates further page loading; ScrollListener declares its
 * own overridable hasMore rather than implementing this.
 */
package app.ui.recycler.scroll;

/**
 * Tells the load-more scroll listener whether the list has more pages to load.
 */
public interface LoadMoreListener {
    boolean hasMore();
}
