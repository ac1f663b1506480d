/*
 * Executor adapter that hands each runnable to the owner's postToMain, so it runs later on the
 * main Looper.
 */
package gaia.command;

import java.util.concurrent.Executor;

import androidx.annotation.NonNull;

public class MainThreadExecutor implements Executor {
    public final CommandExecutors owner;

    public MainThreadExecutor(CommandExecutors owner) {
        this.owner = owner;
    }

    @Override
    public void execute(@NonNull Runnable command) {
        owner.postToMain(command);
    }
}
