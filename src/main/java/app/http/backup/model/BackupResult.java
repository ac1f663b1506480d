/*
 * Outcome of one backup attempt, sent as a user event: the decoded message count including
 * duplicates, error text on failure, and the elapsed milliseconds.
 */
package app.http.backup.model;

/**
 * Desc：http 备份结果
 */
public class BackupResult {
    public boolean success;
    public int count;
    public String message;
    /**
     * 备份耗时
     */
    public long elapsedMillis;

    public BackupResult(boolean success, int count, String message, long elapsedMillis) {
        this.success = success;
        this.count = count;
        this.message = message;
        this.elapsedMillis = elapsedMillis;
    }
}
