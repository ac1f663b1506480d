package gaia.command;

import app.command.dao.CommandSpec;
import d.b.G;

import java.util.Set;

public class CommandRequest {
    public @G CommandSpec command;
    public @G String name;
    public @G Set<String> tags;

    public CommandRequest(Command.Builder builder) {
        // The request name is the spec's random UUID string, not the name given to beginWith.
        this.name = builder.info.id;
        this.command = builder.info;
        this.tags = builder.tags;
    }

    @G
    public CommandSpec getCommand() {
        return command;
    }

    public @G
    String getName() {
        return name;
    }

    @G
    public Set<String> getTags() {
        return tags;
    }
}
