package app.command.dao;

import androidx.room.Query;

/**
 * Interface for accessing {@link CommandSingleName} data.
 */
@androidx.room.Dao
public interface CommandSingleNameDao {

    /**
     * Inserts a new name for a command.
     *
     * @param singleName The {@link CommandSingleName} to insert
     */
    @androidx.room.Insert
    void insert(CommandSingleName singleName);

    /**
     * Checks whether the command with the given id has no single names.
     *
     * @param id The command id to check
     * @return {@code true} if that is true
     */
    @Query("SELECT COUNT(*)=0 FROM CommandSingleName WHERE command_spec_id =:id")
    boolean hasNoSingleNames(String id);
}
