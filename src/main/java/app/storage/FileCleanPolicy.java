/*
 * Contract for a folder cleanup rule, where needsCleanup decides and cleanup acts, both meant for
 * a worker thread. CompositeCleanPolicy combines several rules. It reports a need when any one
 * rule does, and on cleanup it runs, in list order, only the rules that still report one.
 */
package app.storage;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 文件夹清理策略
 */
public interface FileCleanPolicy {

    @WorkerThread
    boolean needsCleanup(@NonNull File dir);

    @WorkerThread
    void cleanup(@NonNull File dir);

    class CompositeCleanPolicy implements FileCleanPolicy {

        public final List<FileCleanPolicy> policies;

        public CompositeCleanPolicy(@NonNull List<FileCleanPolicy> policies) {
            // Read-only view of the given list, so later changes to that list show through here.
            this.policies = Collections.unmodifiableList(policies);
        }

        @Override
        public boolean needsCleanup(@NonNull File dir) {
            for (FileCleanPolicy policy : policies) {
                if (policy.needsCleanup(dir)) {
                    return true;
                }
            }
            // An empty list never needs cleanup.
            return false;
        }

        @Override
        public void cleanup(@NonNull File dir) {
            for (FileCleanPolicy policy : policies) {
                // Asked again here because an earlier policy in the list may already have freed
                // enough space.
                if (policy.needsCleanup(dir)) {
                    policy.cleanup(dir);
                }
            }
        }
    }

}
