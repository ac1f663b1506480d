/*
 * Passes three download events on to two listeners. Each override calls first and then second with
 * the same task and arguments, and skips whichever one is null. The fields are final, so the pair
 * is fixed when the chain is built. A ChainListener can itself be passed as first, which lets more
 * than two listeners stack.
 */
package app.core.lib.network.download.listener;

import app.download.BaseDownloadListener;
import app.download.DownloadTask;

/**
 * Hands each event of a download to the listener it already had and then to the one added when
 * the same task was asked for again.
 */
public class ChainListener extends BaseDownloadListener {
    public final BaseDownloadListener first;
    public final BaseDownloadListener second;

    public ChainListener(BaseDownloadListener first, BaseDownloadListener second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onError(DownloadTask task, String message, Exception e) {
        // If first throws, the method is left before second is called.
        if (first != null) first.onError(task, message, e);
        if (second != null) second.onError(task, message, e);
    }

    @Override
    public void onSuccess(DownloadTask task) {
        if (first != null) first.onSuccess(task);
        if (second != null) second.onSuccess(task);
    }

    @Override
    public void onStart(DownloadTask task) {
        if (first != null) first.onStart(task);
        if (second != null) second.onStart(task);
    }
}
