/*
 * Converts command fields for Room to and from column values. States map both ways through two
 * switches that must stay in step. The strategy enums and the command type are stored by constant
 * name. The execution, timing and constraint objects are stored as Gson JSON. An output is wrapped
 * in a JSON object that holds its runtime class name and its Gson tree, and parseResult loads that
 * class by name before it deserialises. Every converter of a nullable value lets null through both
 * ways.
 */
package app.command.dao;

import androidx.room.TypeConverter;

import com.galtavel.commandmanager.CommandInfo;
import com.galtavel.commandmanager.CommandType;
import com.galtavel.commandmanager.config.GaiaPriorityStrategy;
import com.galtavel.commandmanager.config.GaiaRepetitionStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import g.k.a.config.Constraints;
import g.k.a.config.ExecutionStrategy;
import g.k.a.config.TimingStrategy;
import gaia.command.CommandOutput;

/**
 * Room type converters of the command tables. States are stored with WorkManager's numbers, the
 * ones the DAOs' SQL is written against (0 enqueued, 1 running, 2 succeeded, 3 failed, 4 blocked,
 * 5 cancelled), then 6 coming to work and 7 in work. Strategies are stored as JSON (enums by
 * name); an output as JSON with the class it was made as, so it is read back as that class.
 */
public final class CommandConverters {

    /**
     * One Gson instance is shared by all the static converters; Gson does its conversions without
     * changing shared state.
     */
    private static final Gson GSON = new Gson();

    private CommandConverters() {
    }

    @TypeConverter
    public static int stateToInt(CommandInfo.State state) {
        // The numbers must match intToState and must not be renumbered, because the DAO SQL
        // compares the stored integers directly, as in NOT IN (2, 3, 5). A null state is not
        // handled and makes the switch throw.
        switch (state) {
            case ENQUEUED: return 0;
            case RUNNING: return 1;
            case SUCCEEDED: return 2;
            case FAILED: return 3;
            case BLOCKED: return 4;
            case CANCELLED: return 5;
            case COMING_WORK: return 6;
            case IN_WORK: return 7;
            // Reached only by an enum constant that has no number here.
            default: throw new IllegalArgumentException("Unknown state " + state);
        }
    }

    @TypeConverter
    public static CommandInfo.State intToState(int value) {
        switch (value) {
            case 0: return CommandInfo.State.ENQUEUED;
            case 1: return CommandInfo.State.RUNNING;
            case 2: return CommandInfo.State.SUCCEEDED;
            case 3: return CommandInfo.State.FAILED;
            case 4: return CommandInfo.State.BLOCKED;
            case 5: return CommandInfo.State.CANCELLED;
            case 6: return CommandInfo.State.COMING_WORK;
            case 7: return CommandInfo.State.IN_WORK;
            // A stored value outside 0..7, for example 8, throws instead of giving null.
            default: throw new IllegalArgumentException("Unknown state " + value);
        }
    }

    @TypeConverter
    public static String outputToString(CommandOutput output) {
        if (output == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        // The runtime class is stored, not CommandOutput. A subclass Foo is written as
        // {"class":"<Foo's full name>","data":{...}} and read back as a Foo.
        json.addProperty("class", output.getClass().getName());
        json.add("data", GSON.toJsonTree(output));
        return json.toString();
    }

    /**
     * Does the same as outputToString, but without the converter annotation, for callers outside
     * Room.
     */
    public static String commandOutputToString(CommandOutput output) {
        return outputToString(output);
    }

    @TypeConverter
    public static CommandOutput parseResult(String value) {
        if (value == null) {
            return null;
        }
        // Expects the shape written by outputToString; a value that is not a JSON object makes
        // getAsJsonObject throw.
        JsonObject json = JsonParser.parseString(value).getAsJsonObject();
        String className = json.get("class").getAsString();
        // A plain CommandOutput is never deserialised: the shared EMPTY instance is returned,
        // whatever the stored data holds.
        if (CommandOutput.class.getName().equals(className)) {
            return CommandOutput.EMPTY;
        }
        try {
            // The stored class must still load under the same name; if it does not, the
            // ClassNotFoundException is rethrown as an IllegalStateException that names the class.
            return (CommandOutput) GSON.fromJson(json.get("data"), Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Unknown output class " + className, e);
        }
    }

    @TypeConverter
    public static String priorityStrategyToString(GaiaPriorityStrategy value) {
        // Stored by constant name, so reordering the enum's constants leaves stored rows readable.
        return value == null ? null : value.name();
    }

    @TypeConverter
    public static GaiaPriorityStrategy toPriorityStrategy(String value) {
        // valueOf throws IllegalArgumentException for a name that is no longer in the enum.
        return value == null ? null : GaiaPriorityStrategy.valueOf(value);
    }

    @TypeConverter
    public static String repetitionStrategyToString(GaiaRepetitionStrategy value) {
        // Stored by constant name, like the priority strategy.
        return value == null ? null : value.name();
    }

    @TypeConverter
    public static GaiaRepetitionStrategy toRepetitionStrategy(String value) {
        // An unknown stored name makes valueOf throw rather than give null.
        return value == null ? null : GaiaRepetitionStrategy.valueOf(value);
    }

    @TypeConverter
    public static String commandTypeToString(CommandType value) {
        // Stored by constant name; reordering constants does not change stored rows.
        return value == null ? null : value.name();
    }

    @TypeConverter
    public static CommandType toCommandType(String value) {
        // An unknown stored name makes valueOf throw IllegalArgumentException.
        return value == null ? null : CommandType.valueOf(value);
    }

    @TypeConverter
    public static String executionStrategyToString(ExecutionStrategy value) {
        // The whole object is written as a Gson JSON object of its fields.
        return value == null ? null : GSON.toJson(value);
    }

    @TypeConverter
    public static ExecutionStrategy toExecutionStrategy(String value) {
        // Gson rebuilds the object from its field names, so the stored JSON must match the class's
        // fields.
        return value == null ? null : GSON.fromJson(value, ExecutionStrategy.class);
    }

    @TypeConverter
    public static String timingStrategyToString(TimingStrategy value) {
        // Same JSON round trip as the execution strategy.
        return value == null ? null : GSON.toJson(value);
    }

    @TypeConverter
    public static TimingStrategy toTimingStrategy(String value) {
        return value == null ? null : GSON.fromJson(value, TimingStrategy.class);
    }

    @TypeConverter
    public static String constraintsToString(Constraints value) {
        // Constraints use the same Gson JSON round trip.
        return value == null ? null : GSON.toJson(value);
    }

    @TypeConverter
    public static Constraints toConstraintsStrategy(String value) {
        return value == null ? null : GSON.fromJson(value, Constraints.class);
    }
}
