/*
 * Immutable event recording which connection stage timed out and how long it had waited.
 */
package app.timer;

/**
 * User event: a step timed out after delayMs (stage 0 handshake, 1 login, 2 subscribe).
 */
public class RetryTask {

    public final int stage;
    public final long delayMs;

    public RetryTask(int stage, long delayMs) {
        this.stage = stage;
        this.delayMs = delayMs;
    }

    @Override
    public String toString() {
        // For example, RetryTask{stage=1, delayMs=5000}.
        return "RetryTask{stage=" + stage + ", delayMs=" + delayMs + "}";
    }
}
