/*
 * Maps each ApiResult to UI callbacks: an optional LoadingControl is shown for LOADING and hidden
 * for every other status, ERROR passes the message to onError, and SUCCESS reaches onSuccess.
 * Subclasses override whichever empty hook they need.
 */
package app.net.callback;

import com.wellara.gaia.rmbasecomponent.http.Status;

import app.common.result.ApiResult;
import app.loading.LoadingControl;
import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

/**
 * Splits an ApiResult into loading show/hide, onError and onSuccess.
 */
public class ResourceObserver<T> implements Observer<ApiResult<T>> {

    public LoadingControl loadingListener;

    public ResourceObserver(LoadingControl customLoading) {
        this.loadingListener = customLoading;
    }

    @Override
    public void onChanged(@NonNull ApiResult<T> apiResult) {
        if (null != loadingListener) {
            if (apiResult.status == Status.LOADING) {
                loadingListener.show();
            } else {
                loadingListener.hide();
            }
        }

        if (apiResult.status == Status.ERROR) {
            onError(apiResult.getMessage());
        }
        // A SUCCESS result with null data hides the loader but calls neither hook.
        if (apiResult.status == Status.SUCCESS && apiResult.data != null) {
            onSuccess(apiResult.data);
        }
    }

    /**
     * With no LoadingControl, only the error and success hooks fire.
     */
    public ResourceObserver() {
    }

    public void onSuccess(T t) {

    }

    public void onError(String message) {

    }
}
