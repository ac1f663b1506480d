/*
 * Task whose cancel sets the flag and then runs the cleanup, on every call.
 */
package app.conn.send;

public final class RunnableTask extends CancelableTask {

        public final Runnable runnable;

        public RunnableTask(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void cancel() {
            super.cancel();
            runnable.run();
        }
    }
