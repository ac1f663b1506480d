/*
 * Creates a fresh home-key receiver on each call; HomeKeyWatcher memoizes it into one shared
 * instance.
 */
package app.util.system;

import android.content.BroadcastReceiver;

import app.util3.function.Supplier;

public final class HomeKeyReceiverFactory implements Supplier<BroadcastReceiver> {

    @Override
    public BroadcastReceiver get() {
        return new HomeKeyWatcher.CloseDialogsReceiver();
    }
}
