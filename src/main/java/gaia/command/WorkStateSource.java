/*
 * Reports the outcome of inserting a command chain as LiveData holding one of three states: in
 * progress, success, or failure with its Throwable. SUCCESS and IN_PROGRESS are shared single
 * instances, so they can be compared by identity. Each failure is a new object that carries its
 * error.
 */
package gaia.command;

import androidx.lifecycle.LiveData;

/**
 * 通过这个方法提供指令的状态
 *
 */
public interface WorkStateSource {

    /**
     * Interface fields are implicitly public, static and final, so this shared instance is never
     * replaced.
     */
    static WorkState.SuccessState SUCCESS = new WorkState.SuccessState(null);

    static WorkState.InProgressState IN_PROGRESS = new WorkState.InProgressState(null);

    @androidx.annotation.NonNull
    LiveData<WorkState> getState();

    /**
     * 指令的执行状态
     */
    abstract class WorkState {

        /**
         * 成功了
         */
        public static final class SuccessState extends WorkState {

            /**
             * The marker argument is ignored; the shared constants pass null.
             */
            public SuccessState(SyntheticMarker marker) {
                this();
            }

            public SuccessState() {
            }

            @Override
            @androidx.annotation.NonNull
            public String toString() {
                return "SUCCESS";
            }
        }

        /**
         * 进行中
         */
        public static final class InProgressState extends WorkState {

            public InProgressState(SyntheticMarker marker) {
                this();
            }

            public InProgressState() {
            }

            @Override
            @androidx.annotation.NonNull
            public String toString() {
                return "IN_PROGRESS";
            }
        }

        /**
         * 失败了
         */
        public static final class FailureState extends WorkState {

            public final Throwable error;

            public FailureState(@androidx.annotation.NonNull Throwable error) {
                this.error = error;
            }

            @androidx.annotation.NonNull
            public Throwable getError() {
                return error;
            }

            @Override
            @androidx.annotation.NonNull
            public String toString() {
                // The message may be null, which gives "FAILURE (null)".
                return String.format("FAILURE (%s)", error.getMessage());
            }
        }
    }
}
