/*
 * Cancellation hook set on an upload's emitter, keeping a reference to the UploadOnSubscribe that
 * created it.
 */
package network.upload;

public class CancelAction implements rx.functions.Cancellable {
    public final UploadOnSubscribe uploader;

    public CancelAction(UploadOnSubscribe uploader) {
        this.uploader = uploader;
    }

    @Override
    public void cancel() throws Exception {
    }
}
