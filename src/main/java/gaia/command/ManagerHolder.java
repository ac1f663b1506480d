/*
 * Gives subclasses a CommandManager reference that is fixed at construction.
 */
package gaia.command;

public class ManagerHolder {

    public final CommandManager manager;

    public ManagerHolder(CommandManager manager) {
        this.manager = manager;
    }
}
