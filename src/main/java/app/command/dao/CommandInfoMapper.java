/*
 * Converts a list of CommandSpec.CommandRow into CommandInfo objects one by one, keeping their
 * order; CommandSpec.MAPPER is an instance of this class.
 */
package app.command.dao;

import com.galtavel.commandmanager.CommandInfo;

import java.util.ArrayList;
import java.util.List;

public final class CommandInfoMapper
        implements androidx.arch.core.util.Function<List<CommandSpec.CommandRow>, List<CommandInfo>> {

    @Override
    public List<CommandInfo> apply(List<CommandSpec.CommandRow> input) {
        // A null list maps to null, not to an empty list.
        if (input == null) {
            return null;
        }
        final List<CommandInfo> output = new ArrayList<>(input.size());
        for (CommandSpec.CommandRow p : input) {
            output.add(p.toCommandInfo());
        }
        return output;
    }
}
