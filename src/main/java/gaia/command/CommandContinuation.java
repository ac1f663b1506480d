/*
 * Abstract builder for chains of commands: each then variant returns a continuation that runs
 * after this one, chain joins several continuations under one, and result enqueues the chain and
 * returns its WorkStateSource.
 */
package gaia.command;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class CommandContinuation {

    @NonNull
    public abstract CommandContinuation thenClass(@NonNull Class<? extends Command> worker);

    @NonNull
    public abstract CommandContinuation then(@NonNull Command.Builder work);

    @NonNull
    public abstract CommandContinuation thenBuilders(@NonNull List<Command.Builder> work);

    @NonNull
    public abstract CommandContinuation thenAll(@NonNull List<CommandContinuation> continuations);

    @NonNull
    public static CommandContinuation chain(@NonNull List<CommandContinuation> continuations) {
        // An empty list makes get(0) throw; the first element's thenAll receives the whole list,
        // including itself.
        CommandContinuation current = continuations.get(0);
        return current.thenAll(continuations);
    }

    /**
     * Enqueues this chain.
     *
     * @return The {@link WorkStateSource} of the enqueued chain.
     */
    @NonNull
    public abstract WorkStateSource result();
}
