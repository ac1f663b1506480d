/*
 * A posted task that ends a load without advancing the page counter, so the next trigger asks for
 * the same page again; it clears the loading flag and removes the loading row.
 */
package app.ui.recycler.holder;

public class ResetLoadingTask implements Runnable {
    public final LoadMoreHelper helper;

    public ResetLoadingTask(LoadMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        LoadMoreHelper.setLoading(helper, false);
        LoadMoreHelper.removeLoadingItemFrom(helper);
    }
}
