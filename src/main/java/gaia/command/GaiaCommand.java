/*
 * Node in a graph of command chains: each node builds its Command.Builder list into
 * CommandRequests, records their ids, and inherits the ids of every ancestor through its
 * prerequisites. The then methods add a node that depends on this one, thenAll joins several nodes
 * under a node with no commands, and result hands the node to the manager's command handler,
 * returning the cached WorkStateSource once enqueued. hasCycles2 walks the prerequisite graph
 * depth first, looking for an id that reappears on the path back to a root.
 */
package gaia.command;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galtavel.commandmanager.config.GaiaRepetitionStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GaiaCommand extends CommandContinuation {
    public final CommandManager manager;

    public String uniqueName;

    public final List<CommandRequest> workers = new ArrayList<>();

    /**
     * Ids of the requests built in this node only, in builder order; the cycle check compares
     * these.
     */
    public final List<String> workIds;

    /**
     * Ids of every ancestor's requests, prerequisite by prerequisite, followed by this node's own;
     * a shared ancestor reached through two prerequisites appears twice.
     */
    public final List<String> allWorkIds;

    public final List<GaiaCommand> prerequisites;

    public WorkStateSource result;

    /**
     * Set only by markEnqueued; result reads it but does not set it.
     */
    public boolean enqueued;

    public GaiaRepetitionStrategy repetitionStrategy;

    public CommandManager getManager() {
        return manager;
    }

    public GaiaCommand(CommandManager manager, String uniqueName, List<Command.Builder> commands) {
        this(manager, uniqueName, GaiaRepetitionStrategy.NONE, commands, null);
    }

    public GaiaCommand(CommandManager manager, String uniqueName, GaiaRepetitionStrategy policy,
                       List<Command.Builder> commands, List<GaiaCommand> prerequisites) {
        this.prerequisites = prerequisites;
        this.manager = manager;
        this.uniqueName = uniqueName;
        this.repetitionStrategy = policy;
        // Null commands, as passed by thenAll, give a node with no requests of its own.
        final int size = commands == null ? 0 : commands.size();
        workIds = new ArrayList<>(size);
        allWorkIds = new ArrayList<>();
        if (prerequisites != null) {
            for (GaiaCommand prerequisite : prerequisites) {
                allWorkIds.addAll(prerequisite.allWorkIds);
            }
        }
        for (int i = 0; i < size; ++i) {
            CommandRequest work = commands.get(i).build();
            // Only a root node (no prerequisites) takes its strategy from the first request's
            // command, overriding the policy argument; the three-argument constructor's NONE is
            // replaced whenever the list is non-empty, while nodes made by then keep KEEP.
            if (prerequisites == null && i == 0) {
                this.repetitionStrategy = work.getCommand().repetitionStrategy;
            }
            workers.add(work);
            // The request's getName() is what this class uses as its work id.
            final String id = work.getName();
            workIds.add(id);
            allWorkIds.add(id);
        }
    }

    public List<String> getWorkIds() {
        return workIds;
    }

    public List<GaiaCommand> getPrerequisites() {
        return prerequisites;
    }

    public GaiaRepetitionStrategy getRepetitionStrategy() {
        return repetitionStrategy;
    }

    /**
     * @return The unique name {@code String} of this chain; {@code null} if it has none.
     */
    public String getUniqueName() {
        return uniqueName;
    }

    /**
     * Determines whether this chain has cycles.
     *
     * @return {@code true} if this chain has cycles
     */
    public boolean hasCycles2() {
        getManager().getLogger().log("GaiaCommandManager", "GaiaHandleCommand hasCycles() 入库检查");
        return hasCycleFrom(this, new HashSet<>());
    }

    /**
     * @return {@code true} if this chain has been enqueued for execution
     */
    public boolean isEnqueued() {
        return enqueued;
    }

    /**
     * Marks this chain as having been enqueued for execution.
     */
    public void markEnqueued() {
        enqueued = true;
    }

    @NonNull
    @Override
    public CommandContinuation thenClass(@NonNull Class<? extends Command> clazz) {
        getManager().getLogger().log("GaiaCommandManager", "then  GaiaCommand " + clazz);
        return thenBuilders(Collections.singletonList(Command.builderOf(clazz)));
    }

    @Override
    @NonNull
    public CommandContinuation then(@NonNull Command.Builder workMessageBuilder) {
        getManager().getLogger().log("GaiaCommandManager", "then  GaiaCommand.Builder " + workMessageBuilder);
        return thenBuilders(Collections.singletonList(workMessageBuilder));
    }

    @NonNull
    @Override
    public CommandContinuation thenBuilders(@NonNull List<Command.Builder> work) {
        getManager().getLogger().log("GaiaCommandManager", "then  List<GaiaCommand.Builder> " + work);
        // The new node keeps this chain's unique name, uses KEEP and lists this node as its single
        // prerequisite, so A.then(B) yields a node B whose allWorkIds are A's ids followed by B's.
        return new GaiaCommand(
                manager,
                uniqueName,
                GaiaRepetitionStrategy.KEEP,
                work,
                Collections.singletonList(this));
    }

    @NonNull
    @Override
    public CommandContinuation thenAll(@NonNull List<CommandContinuation> continuations) {
        List<GaiaCommand> gaiaCommands = new ArrayList<>(continuations.size());
        for (CommandContinuation continuation : continuations) {
            // Every element must be a GaiaCommand or the cast throws ClassCastException; the
            // joining node has no name and no commands.
            gaiaCommands.add((GaiaCommand) continuation);
        }
        return new GaiaCommand(manager, null, GaiaRepetitionStrategy.KEEP, null, gaiaCommands);
    }

    @SuppressLint("RestrictedApi")
    @Override
    @NonNull
    public WorkStateSource result() {
        getManager().getLogger().log("GaiaCommandManager", "enqueue()");
        // Until markEnqueued runs, each call inserts through the handler and stores the returned
        // source; afterwards calls only log the ids and return the stored value.
        if (!enqueued) {
            result = manager.getCommandHandler().insertCommand2(this);
        } else {
            getManager().getLogger().log("GaiaCommandManager", String.format("Already enqueued work ids (%s)", TextUtils.join(", ", workIds)));
        }
        return result;
    }

    public List<CommandRequest> getWorkers() {
        return workers;
    }

    public static boolean hasCycleFrom(@NonNull GaiaCommand id, @NonNull Set<String> alreadyEnqueued) {
        // The set holds the ids on the current path from the starting node; if any direct
        // prerequisite's id is already in it, that prerequisite repeats an id from the path and a
        // cycle is reported.
        alreadyEnqueued.addAll(id.workIds);
        final Set<String> prerequisiteWorkIds = collectPrerequisiteIds(id);
        for (String enqueuedId : alreadyEnqueued) {
            if (prerequisiteWorkIds.contains(enqueuedId)) {
                return true;
            }
        }
        final List<GaiaCommand> prerequisites = id.getPrerequisites();
        if (prerequisites != null && !prerequisites.isEmpty()) {
            for (GaiaCommand prerequisite : prerequisites) {
                if (hasCycleFrom(prerequisite, alreadyEnqueued)) {
                    return true;
                }
            }
        }
        // Removing this node's ids on the way back keeps siblings independent: in a diamond where
        // B and C both require A, A is visited once under each and is not taken for a cycle.
        alreadyEnqueued.removeAll(id.workIds);
        return false;
    }

    /**
     * Collects the work ids of the direct prerequisites
     */
    public static Set<String> collectPrerequisiteIds(GaiaCommand id) {
        // Only one level deep: the union of the direct prerequisites' workIds, not their
        // allWorkIds.
        final Set<String> workIds = new HashSet<>();
        final List<GaiaCommand> prerequisites = id.getPrerequisites();
        if (prerequisites != null && !prerequisites.isEmpty()) {
            for (GaiaCommand prerequisite : prerequisites) {
                workIds.addAll(prerequisite.workIds);
            }
        }
        return workIds;
    }
}
