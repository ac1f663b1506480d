/*
 * Success hands back the BrilaNix so further calls can follow; failure carries no details.
 */
package app.brilanix.focus;

import app.brilanix.BrilaNix;

/**
 * The outcome of BrilaNix.autoFocus, called on the main thread.
 */
public interface AutoFocusCallback {

    void onFocusSuccess(BrilaNix brilaNix);

    void onFocusFailed();
}
