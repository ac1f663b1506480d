/*
 * Declares the Room queries and the insert for command tags, which CommandTagDaoImpl implements.
 */
package app.command.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CommandTagDao {
    /**
     * Each id appears at most once, because (tag, command_spec_id) is the primary key.
     */
    @Query("SELECT command_spec_id FROM commandtag WHERE tag=:tag")
    List<String> getCommandSpecIdsByTag(String tag);

    @Query("SELECT DISTINCT tag FROM commandtag WHERE command_spec_id=:id")
    List<String> getTagsByCommandSpecId(String id);

    @Insert
    void insert(CommandTag commandTag);
}
