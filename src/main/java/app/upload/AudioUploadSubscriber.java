/*
 * Receives the single result of an audio upload and posts it as an ApiResult on the presenter's
 * resultLiveData, with error code 0 for every failure case; onCompleted adds nothing after that.
 */
package app.upload;

import android.text.TextUtils;

import com.quavatro.ingkee.network.http.responser.RspUpLoad;

import app.common.result.ApiResult;

import rx.Subscriber;

public class AudioUploadSubscriber extends Subscriber<RspUpLoad> {

    public final UploadPresenter presenter;

    public AudioUploadSubscriber(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(RspUpLoad data) {
        // A null reply carries no message, so an empty one is posted and the remaining checks are
        // skipped.
        if (data == null) {
            presenter.resultLiveData.postValue(ApiResult.error("", 0));
            return;
        }
        if (data.isSuccess) {
            String url = UploadService.getInstance().extractUrl(data);
            // A reply marked successful still counts as a failure when its raw result holds no
            // url, for example when it is not valid JSON.
            if (!TextUtils.isEmpty(url)) {
                presenter.resultLiveData.postValue(ApiResult.success(url));
            } else {
                presenter.resultLiveData.postValue(ApiResult.error("", 0));
            }
        } else {
            presenter.resultLiveData.postValue(ApiResult.error(data.errorMessage, 0));
        }
    }

    @Override
    public void onError(Throwable e) {
        presenter.resultLiveData.postValue(ApiResult.error(e.getMessage(), 0));

    }
}
