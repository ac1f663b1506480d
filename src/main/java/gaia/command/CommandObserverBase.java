/*
 * Holds the CommandManager through ManagerHolder, and offers a query helper field and an observe
 * hook keyed by a command UUID and a listener.
 */
package gaia.command;

import java.util.UUID;

public class CommandObserverBase extends ManagerHolder {

    public CommandQueryHelper queryHelper;

    public CommandObserverBase(CommandManager manager) {
        super(manager);
    }

    public void observe(@androidx.annotation.NonNull UUID id, @androidx.annotation.NonNull CommandListener listener) {
    }

    /**
     * Listener passed to {@link #observe(UUID, CommandListener)}.
     */
    public interface CommandListener {


    }
}
