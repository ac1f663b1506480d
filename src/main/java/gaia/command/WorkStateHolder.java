/*
 * Backs WorkStateSource with a MutableLiveData; CommandHandleRunnable later posts SUCCESS or a
 * FailureState over the initial IN_PROGRESS.
 */
package gaia.command;

import androidx.lifecycle.LiveData;

public class WorkStateHolder implements WorkStateSource {

    public final androidx.lifecycle.MutableLiveData<WorkStateSource.WorkState> stateLiveData;

    public WorkStateHolder() {
        stateLiveData = new androidx.lifecycle.MutableLiveData<>();

        setState(WorkStateSource.IN_PROGRESS);
    }

    public void setState(@androidx.annotation.NonNull WorkStateSource.WorkState newState) {
        // postValue can be called from background threads. If several values are posted before
        // delivery, observers see only the latest.
        stateLiveData.postValue(newState);
    }


    @androidx.annotation.NonNull
    @Override
    public LiveData<WorkStateSource.WorkState> getState() {
        return stateLiveData;
    }
}
