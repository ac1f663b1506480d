/*
 * Callback base for download tasks. Subclasses must handle onStart, onSuccess and onError, while
 * onPrepare, onRelease and onTagBound default to doing nothing.
 */
package app.download;

public abstract class BaseDownloadListener {

    /**
     * Free-form data a caller may attach; nothing in this class reads it.
     */
    public Object userData;

    /**
     * One shared instance whose callbacks all do nothing.
     */
    public static final BaseDownloadListener EMPTY = new EmptyListener();

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public void onPrepare(DownloadTask task) {

    }

    public abstract void onError(DownloadTask task, String message, Exception e);

    public abstract void onSuccess(DownloadTask task);

    public abstract void onStart(DownloadTask task);

    public void onRelease(DownloadTask task) {

    }

    public void onTagBound(String tag) {

    }

    public BaseDownloadListener() {
    }
}
