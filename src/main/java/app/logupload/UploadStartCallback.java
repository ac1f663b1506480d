/*
 * Starts a log upload when the shake listener fires. It holds the context weakly and gives up if
 * that context is gone or finishing. Otherwise it tells the upload listener that an upload has
 * started and installs a new dialog whose dismissal ends the upload. The upload itself then runs
 * on a new thread.
 */
package app.logupload;

import android.app.Activity;
import android.content.Context;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;

import app.shake.LogUploadDialog;
import app.upload.ui.UploadDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UploadStartCallback
        implements LogUploadDialog.UploadStateListener {
    public final IKLogUploadManager manager;
    public final WeakReference contextRef;
    public final int type;
    public final String logName;
    public final String logDesc;
    public final ArrayList files;

    public UploadStartCallback(IKLogUploadManager paramIKLogUploadManager, WeakReference paramWeakReference, int paramInt, String paramString1, String paramString2, ArrayList paramArrayList) {
        manager = paramIKLogUploadManager;
        contextRef = paramWeakReference;
        type = paramInt;
        logName = paramString1;
        logDesc = paramString2;
        files = paramArrayList;
    }

    @Override
    public void onShake() {
        if (contextRef.get() == null) {
            return;
        }
        // A finishing Activity is skipped, so no dialog is created for a closing screen.
        if (((contextRef.get() instanceof Activity)) && (((Activity) contextRef.get()).isFinishing())) {
            return;
        }
        if (IKLogUploadManager.getUploadListener(manager) != null) {
            IKLogUploadManager.getUploadListener(manager).onUploadStart();
        }
        // Type 0 uses the default dialog constructor; any other value is passed to the dialog.
        if (type == 0) {
            IKLogUploadManager.setDialog(manager, new UploadDialog((Context) contextRef.get()));
        } else {
            IKLogUploadManager.setDialog(manager, new UploadDialog((Context) contextRef.get(), type));
        }
        IKLogUploadManager.getDialog(manager).setOnDismissListener(new DismissListener(this));
        // Started after the dialog and its dismiss listener are set, so the upload thread finds
        // them in place.
        new Thread(new UploadRunnable(this)).start();
    }
}
