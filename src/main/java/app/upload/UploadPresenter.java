/*
 * Starts image or audio uploads through the UploadService singleton and exposes their outcome and
 * progress as LiveData. Each call subscribes a new subscriber that posts the result, and one
 * shared ProgressPublisher posts progress.
 */
package app.upload;

import app.common.result.ApiResult;

import androidx.lifecycle.MutableLiveData;

public class UploadPresenter {

    public MutableLiveData<ApiResult> resultLiveData = new MutableLiveData<>();
    public MutableLiveData<Float> progressLiveData = new MutableLiveData<>();

    /**
     * Built with this presenter, so progress from every upload started here lands in the same
     * progressLiveData.
     */
    public UploadProgressListener progressListener = new ProgressPublisher(this);

    /**
     * 上传音频
     */
    public void uploadAudio(String path) {
        // Results are delivered on the main thread (AndroidSchedulers.mainThread()), so LiveData updates happen
        // there.
        UploadService.getInstance().uploadAudio(new UploadRequest2(path), progressListener)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AudioUploadSubscriber(this));
    }

    /**
     * Uses the image service and delivers the result on the main thread in the same way as
     * uploadAudio.
     */
    public void uploadImage(String path) {
        UploadService.getInstance().uploadImage(new UploadRequest2(path), progressListener)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ImageUploadSubscriber(this));
    }
}
