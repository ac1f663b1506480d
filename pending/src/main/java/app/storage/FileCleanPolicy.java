package app.storage;

import d.b.G;
import d.b.X;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 文件夹清理策略
 */
public interface FileCleanPolicy {

    @X
    boolean needsCleanup(@G File dir);

    @X
    void cleanup(@G File dir);

    /**
     * Runs each child policy in list order. A child runs only if it reports that it needs cleanup,
     * so later children see the dir after earlier children have changed it.
     */
    class CompositeCleanPolicy implements FileCleanPolicy {

        public final List<FileCleanPolicy> policies;

        public CompositeCleanPolicy(@G List<FileCleanPolicy> policies) {
            // This is a read-only view of the list, not a copy.
            this.policies = Collections.unmodifiableList(policies);
        }

        @Override
        public boolean needsCleanup(@G File dir) {
            for (FileCleanPolicy policy : policies) {
                if (policy.needsCleanup(dir)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void cleanup(@G File dir) {
            for (FileCleanPolicy policy : policies) {
                if (policy.needsCleanup(dir)) {
                    policy.cleanup(dir);
                }
            }
        }
    }

}
