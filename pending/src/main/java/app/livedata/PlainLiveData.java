package app.livedata;

import androidx.lifecycle.ViewModel;

/**
 * Thin subclass that exposes c() and keeps the base behaviour unchanged.
 */
public class PlainLiveData extends ViewModel {

    @Override
    public void c() {
        super.c();
    }

}
