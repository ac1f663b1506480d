/*
 * Cancels all attempts of a retrying send as one task; cancel walks the shared task list under the
 * sender's lock and skips tasks already cancelled, so their cleanup is not run again.
 */
package app.conn.send;

import java.util.List;

public class TaskGroup extends CancelableTask {

        public final MsgSender sender;
        public final List tasks;

        public TaskGroup(MsgSender sender, List tasks) {
            this.sender = sender;
            this.tasks = tasks;
        }

        @Override
        public void cancel() {
            super.cancel();
            synchronized (sender) {
                for (Object task : tasks) {
                    CancelableTask task2 = (CancelableTask) task;
                    if (!task2.isCancelled()) {
                        task2.cancel();
                }

            }
        }
    }
}
