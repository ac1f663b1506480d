/*
 * Runnable that presents the final upload result, then hands the URL to any one-shot result
 * callback. When a dialog is open, code 0 copies the download URL to the clipboard and shows it as
 * a success. Any other code shows a failure status. The manager's finishUpload is called in either
 * case.
 */
package app.logupload;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.quavatro.ingkee.log.upload.manager.IKLogUploadManager;

public class UploadResultNotifier implements Runnable {

    public final IKLogUploadManager manager;
    public final int resultCode;
    public final String url;

    public UploadResultNotifier(IKLogUploadManager manager, int resultCode, String url) {
        this.manager = manager;
        this.resultCode = resultCode;
        this.url = url;
    }

    @Override
    public void run() {
        if (IKLogUploadManager.getDialog(manager) != null) {
            // Only code 0 counts as success; the url is placed on the clipboard under the label
            // "text".
            if (resultCode == 0) {
                ((ClipboardManager) IKLogUploadManager.getContext(manager).getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("text", url));
                IKLogUploadManager.getDialog(manager).showSuccess();
                IKLogUploadManager.getDialog(manager).setContentText("上传成功,下载地址：\n" + url);
                IKLogUploadManager.getDialog(manager).setStatusText("已复制到剪贴板");

            } else {
                IKLogUploadManager.getDialog(manager).setStatusText("上传失败");
            }

            IKLogUploadManager.finishUpload(manager);
        }

        if (IKLogUploadManager.getResultCallback(manager) != null) {
            IKLogUploadManager.getResultCallback(manager).onResult(url);
            // Cleared after one call so a later result is not delivered to the same callback. This
            // step runs even without a dialog and also receives the url on failure.
            IKLogUploadManager.setResultCallback(manager, null);
        }
    }
}
