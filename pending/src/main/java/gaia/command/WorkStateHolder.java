package gaia.command;

import androidx.lifecycle.LiveData;

/**
 * Holds the progress of one enqueue. It starts IN_PROGRESS.
 */
public class WorkStateHolder implements WorkStateSource {

    public final d.t.H<WorkStateSource.WorkState> stateLiveData;

    public WorkStateHolder() {
        stateLiveData = new d.t.H<>();

        setState(WorkStateSource.IN_PROGRESS);
    }

    /**
     * Passes the new state to the LiveData through its a method.
     */
    public void setState(@d.b.G WorkStateSource.WorkState newState) {
        stateLiveData.a(newState);
    }


    @d.b.G
    @Override
    public LiveData<WorkStateSource.WorkState> getState() {
        return stateLiveData;
    }
}
