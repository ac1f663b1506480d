/*
 * A posted task that ends a finished load: it clears the loading flag, removes the loading row and
 * advances the page counter for the next request.
 */
package app.ui.recycler.holder;

public class RemoveLoadingTask implements Runnable {
    public final LoadMoreHelper helper;

    public RemoveLoadingTask(LoadMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        LoadMoreHelper.setLoading(helper, false);
        LoadMoreHelper.removeLoadingItemFrom(helper);
        // Unlike ResetLoadingTask, this step moves the page on, e.g. from 1 to 2.
        LoadMoreHelper.nextLoadMoreCount(helper);

    }
}
