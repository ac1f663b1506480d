/*
 * Singleton predicate handed to MsgCenter along with each backup message; it delegates every
 * response object to HttpBackupTask.isValid.
 */
package app.http.backup;

import org.json.JSONObject;

import java.util.function.Predicate;

public final class BackupMessageFilter implements Predicate<JSONObject> {
    public final static BackupMessageFilter INSTANCE = new BackupMessageFilter();

    private BackupMessageFilter() {
    }

    @Override
    public final boolean test(JSONObject jsonObject) {
        return HttpBackupTask.isValid(jsonObject);
    }
}
