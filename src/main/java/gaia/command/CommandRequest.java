/*
 * Holds the result of Command.Builder.build(). Its name is the spec's random id, and it shares the
 * builder's spec and tag set by reference rather than as copies.
 */
package gaia.command;

import app.command.dao.CommandSpec;
import androidx.annotation.NonNull;

import java.util.Set;

public class CommandRequest {
    public @NonNull CommandSpec command;
    public @NonNull String name;
    public @NonNull Set<String> tags;

    public CommandRequest(Command.Builder builder) {
        this.name = builder.info.id;
        this.command = builder.info;
        this.tags = builder.tags;
    }

    @NonNull
    public CommandSpec getCommand() {
        return command;
    }

    public @NonNull
    String getName() {
        return name;
    }

    @NonNull
    public Set<String> getTags() {
        return tags;
    }
}
