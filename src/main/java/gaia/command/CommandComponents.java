package gaia.command;

/**
 * Bundles three helpers built from one CommandManager; each is created once here and shared by
 * every caller of this instance.
 */
public class CommandComponents {

    public final CommandObserverBase helper;

    public final CommandQueryHelper query;

    public final CommandWorkQuery dispatcher;

    public CommandComponents(CommandManager manager) {
        helper = new CommandObserverBase(manager);
        query = new CommandQueryHelper(manager);
        dispatcher = new CommandWorkQuery(manager, query);
    }

    /**
     * @return The {@link CommandObserverBase} associated with the {@link CommandManager}.
     */
    public CommandObserverBase getHelper() {
        return helper;
    }

    /**
     * @return The {@link CommandQueryHelper} associated with the {@link CommandManager}.
     */
    public CommandQueryHelper getDispatcher() {
        return query;
    }

    /**
     * @return The {@link CommandWorkQuery} associated with the {@link CommandManager}.
     */
    public CommandWorkQuery getQuery() {
        return dispatcher;
    }
}
