package gaia.command;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import gaia.command.CommandOutput;

/**
 * Command whose work is expressed as a stream from execute2 rather than a direct result.
 */
public abstract class ContextCommand<I extends CommandOutput> extends Command<I> {

    /**
     * The real work is done in {@link #execute2}; this only hands back {@link Command#newRxBuilder()}.
     */
    @Override
    @NonNull
    @WorkerThread
    public final CommandResult execute(@NonNull Context context, @NonNull I params) {
        return Command.newRxBuilder();
    }

    @NonNull
    @WorkerThread
    public abstract io.reactivex.Single<CommandResult> execute2(@NonNull Context context, @NonNull I params);
}
