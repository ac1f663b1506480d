/*
 * Reports home-key presses to listeners by watching the system broadcast that closes system
 * dialogs. Adding the first listener registers one shared receiver with the app context, and
 * removing the last one unregisters it, so the receiver is live only while someone listens. The
 * listener set and the registered flag are shared static state, guarded by locking on the set.
 * When a broadcast's reason extra equals the home-key value, the receiver calls notifyListeners,
 * which copies the set under the lock and calls each listener outside it.
 */
package app.util.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavatro.ingkee.base.utils.guava.Suppliers;

import androidx.annotation.NonNull;

import app.util3.AppEnv;

import app.util3.base.Checks;
import app.util3.function.Supplier;

import java.util.HashSet;
import java.util.Set;

public class HomeKeyWatcher {

    public interface Listener {
        void onSystemDialogsClosed();
    }

    static class CloseDialogsReceiver extends BroadcastReceiver {

        public final String reasonKey = "reason";
        public final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                return;
            }
            String reason = intent.getStringExtra(reasonKey);
            // Other reasons for closing system dialogs are ignored, and so is a missing reason
            // extra, which reads as null.
            if (reason != null && reason.equals(homeKeyValue)) {
                notifyListeners();
            }
        }
    }

    public static final IntentFilter closeDialogsFilter = new IntentFilter(
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    // memoized so that register and unregister use the same receiver instance
    public static final Supplier<BroadcastReceiver> receiverFactory =
            Suppliers.memoize(new HomeKeyReceiverFactory());


    public static volatile boolean registered = false;

    public static final Set<Listener> listeners = new HashSet<Listener>();

    public static void addListener(@NonNull final Listener listener) {
        Checks.checkNotNull(listener);
        synchronized (listeners) {
            // A listener added twice is stored only once, so a single remove drops it.
            listeners.add(listener);
            // Registering only on the first add keeps one registration of the memoized receiver,
            // however many listeners join.
            if (!registered) {
                AppEnv.getContext().registerReceiver(receiverFactory.get(), closeDialogsFilter);
                registered = true;
            }
        }
    }

    public static void removeListener(@NonNull final Listener listener) {
        Checks.checkNotNull(listener);
        synchronized (listeners) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                if (registered) {
                    AppEnv.getContext().unregisterReceiver(receiverFactory.get());
                    registered = false;
                }
            }
        }
    }

    public static void notifyListeners() {
        final Set<Listener> tmp;
        synchronized (listeners) {
            if (listeners.isEmpty()) {
                return;
            }
            // The copy lets a listener add or remove listeners during its callback without
            // changing the set being iterated, and the callbacks run without holding the lock.
            tmp = new HashSet<Listener>(listeners);
        }
        for (final Listener l : tmp) {
            l.onSystemDialogsClosed();
        }
    }

    public static boolean isRegistered() {
        synchronized (listeners) {
            return registered;
        }
    }
}
