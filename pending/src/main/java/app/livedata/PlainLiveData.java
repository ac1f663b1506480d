package app.livedata;

import d.t.da;

/**
 * Thin subclass that exposes c() and keeps the base behaviour unchanged.
 */
public class PlainLiveData extends da {

    @Override
    public void c() {
        super.c();
    }

}
