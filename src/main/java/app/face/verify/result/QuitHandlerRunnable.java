/*
 * Quits the live fragment's preview thread and then clears the stored preview handler. Code that
 * checks getPreviewHandler for null, such as MaskStateListener, then skips sending to it. With no
 * thread it does nothing.
 */
package app.face.verify.result;

import com.webank.facelight.ui.fragment.FaceLiveFragment;

import android.os.Handler;

public class QuitHandlerRunnable implements Runnable {
    public final FaceLiveFragment fragment;
    public QuitHandlerRunnable(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        if (FaceLiveFragment.getPreviewThread(fragment) != null) {
            FaceLiveFragment.getPreviewThread(fragment).quit();
            FaceLiveFragment.setPreviewHandler(fragment, (Handler) null);
        }
    }
}
