/*
 * Forwards each upload progress value to the presenter's progressLiveData with postValue, which
 * may be called from the io thread the upload runs on.
 */
package app.upload;

public class ProgressPublisher implements UploadProgressListener {

    public final UploadPresenter uploader;

    public ProgressPublisher(UploadPresenter uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(float progress) {
        uploader.progressLiveData.postValue(progress);
    }
}
