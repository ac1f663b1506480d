package app.http.backup;

import org.json.JSONObject;

import t.a.a.C;

/**
 * Passed to MsgCenter.listen with every decoded message; accepts all, since HttpBackupTask.isValid
 * always returns true.
 */
public final class BackupMessageFilter implements C<JSONObject> {
    public final static BackupMessageFilter INSTANCE = new BackupMessageFilter();

    private BackupMessageFilter() {
    }

    @Override
    public final boolean test(JSONObject jsonObject) {
        return HttpBackupTask.isValid(jsonObject);
    }
}
