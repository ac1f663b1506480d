/*
 * Supplies command builders both as one flat list and as a list of groups.
 */
package gaia.command;

import java.util.ArrayList;

public interface CommandGroupSource {
    ArrayList<Command.Builder> getCommands();
    ArrayList<ArrayList<Command.Builder>> getCommandGroups();
}
