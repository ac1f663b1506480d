/*
 * Room entity that attaches a tag string to a CommandSpec id. The pair is the primary key, so a
 * tag is attached to a command at most once. Foreign-key action 5 is Room's CASCADE, so deleting
 * or changing a CommandSpec id also deletes or updates its tags.
 */
package app.command.dao;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

@Entity(foreignKeys = {@ForeignKey(childColumns = "command_spec_id", entity = CommandSpec.class, onDelete = 5, onUpdate = 5, parentColumns = {"id"})}, indices = {@Index({"command_spec_id"})}, primaryKeys = {"tag", "command_spec_id"})
public class CommandTag {
    @ColumnInfo(name = "command_spec_id")
    @NonNull
    public final String commandSpecId;
    @ColumnInfo(name = "tag")
    @NonNull
    public final String tag;

    public CommandTag(@NonNull String tag, @NonNull String commandSpecId) {
        this.tag = tag;
        this.commandSpecId = commandSpecId;
    }
}
