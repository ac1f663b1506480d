/*
 * Result types a command returns: Success and Failure each carry an optional typed output, and
 * Retry carries nothing.
 */
package gaia.command;

import androidx.annotation.NonNull;

import gaia.command.CommandOutput;

public class CommandResult {

    public static final class Success<O extends CommandOutput> extends CommandResult {

        public final O mOutputData;

        /**
         * The no-argument constructors pass null through the one-argument one, so mOutputData is
         * null for results built without output and callers of getOutputData must handle that.
         */
        @SuppressWarnings("unchecked")
        public Success() {
            this((O) null);
        }

        public Success(@NonNull O outputData) {
            mOutputData = outputData;
        }

        @SuppressWarnings({"unchecked", "unused"})
        public O getOutputData() {
            return mOutputData;
        }

        /**
         * toString prefixes the variant name, the only textual difference between a Success and a
         * Failure holding the same output.
         */
        @Override
        public String toString() {
            return "GaiaSuccess {" + "mOutputData=" + mOutputData + "}";
        }
    }

    public static final class Failure<O extends CommandOutput> extends CommandResult {

        public final O mOutputData;

        @SuppressWarnings("unchecked")
        public Failure() {
            this((O) null);
        }

        public Failure(@NonNull O outputData) {
            mOutputData = outputData;
        }

        @SuppressWarnings({"unchecked", "unused"})
        public O getOutputData() {
            return mOutputData;
        }

        @Override
        public String toString() {
            return "GaiaFailure {" + "mOutputData=" + mOutputData + "}";
        }
    }

    /**
     * Retry has no fields; callers tell it apart by its type alone.
     */
    public static final class Retry extends CommandResult {
    }
}
