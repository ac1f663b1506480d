package app.livedata;

import androidx.lifecycle.ViewModel;

/**
 * Thin subclass that exposes onCleared() and keeps the base behaviour unchanged.
 */
public class PlainLiveData extends ViewModel {

    @Override
    public void onCleared() {
        super.onCleared();
    }

}
