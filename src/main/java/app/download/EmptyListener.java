/*
 * No-op listener backing BaseDownloadListener.EMPTY: its three required callbacks, like the
 * inherited optional ones, ignore their arguments.
 */
package app.download;

public final class EmptyListener extends BaseDownloadListener {

    @Override
    public void onError(DownloadTask task, String message, Exception e) {

    }

    @Override
    public void onSuccess(DownloadTask task) {

    }

    @Override
    public void onStart(DownloadTask task) {

    }

}
