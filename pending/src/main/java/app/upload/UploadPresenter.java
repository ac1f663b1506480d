package app.upload;

import app.common.result.ApiResult;

import d.t.H;

/**
 * Shares result and progress LiveData between its audio and image uploads; observers cannot tell
 * which upload a result came from.
 */
public class UploadPresenter {

    public H<ApiResult> resultLiveData = new H<>();
    public H<Float> progressLiveData = new H<>();

    public UploadProgressListener progressListener = new ProgressPublisher(this);

    /**
     * 上传音频
     */
    public void uploadAudio(String path) {
        // Results are delivered on the scheduler from q.a.b.a_2.b(), so LiveData updates happen
        // there.
        UploadService.getInstance().uploadAudio(new UploadRequest2(path), progressListener)
                .a(q.a.b.a_2.b())
                .a(new AudioUploadSubscriber(this));
    }

    public void uploadImage(String path) {
        UploadService.getInstance().uploadImage(new UploadRequest2(path), progressListener)
                .a(q.a.b.a_2.b())
                .a(new ImageUploadSubscriber(this));
    }
}
