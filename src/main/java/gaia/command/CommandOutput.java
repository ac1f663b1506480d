/*
 * A base data holder that tags itself with its runtime class name and carries, under their keys,
 * the other outputs merged into it.
 */
package gaia.command;

import java.util.HashMap;
import java.util.Map;

/**
 * Base class of a command's input and output data. It records the class name it was made as
 * (the key under which a prerequisite's output is merged into a dependent command's input), and
 * holds the prerequisite outputs merged into it while the command runs.
 */
public class CommandOutput {

    /** The shared empty value: a spec's default input and output. */
    public static final CommandOutput EMPTY = new CommandOutput();

    /**
     * getClass() gives the runtime subclass, so new FooOutput() records FooOutput's full name
     * without each subclass having to set it.
     */
    private String inputAndOutPutClass = getClass().getName();

    /**
     * Created by the first put, so get returns null until then; it is transient, so Java
     * serialization leaves it out.
     */
    private transient Map<String, CommandOutput> merged;

    public void setInputAndOutPutClass(String className) {
        this.inputAndOutPutClass = className;
    }

    public String getInputAndOutPutClass() {
        return inputAndOutPutClass;
    }

    /** Merges a prerequisite's output under its class name; a later one with the same key wins. */
    public void put(String key, CommandOutput output) {
        // Calling put on EMPTY would change the one instance that every default input and output
        // shares.
        if (merged == null) {
            merged = new HashMap<>();
        }
        merged.put(key, output);
    }

    /** The prerequisite output merged under the given class name, or null. */
    @SuppressWarnings("unchecked")
    public <O extends CommandOutput> O get(String key) {
        // The cast is unchecked: asking for the wrong type fails with a ClassCastException where
        // the result is used, not here.
        return merged == null ? null : (O) merged.get(key);
    }
}
