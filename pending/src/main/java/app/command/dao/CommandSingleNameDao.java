package app.command.dao;

import d.B.I;

/**
 * Interface for accessing {@link CommandSingleName} data.
 */
@d.B.b_2
public interface CommandSingleNameDao {

    /**
     * Inserts a new name for a command.
     *
     * @param singleName The {@link CommandSingleName} to insert
     */
    @d.B.r_2
    void insert(CommandSingleName singleName);

    /**
     * Checks whether the command with the given id has no single names.
     *
     * @param id The command id to check
     * @return {@code true} if that is true
     */
    @I("SELECT COUNT(*)=0 FROM CommandSingleName WHERE command_spec_id =:id")
    boolean hasNoSingleNames(String id);
}
