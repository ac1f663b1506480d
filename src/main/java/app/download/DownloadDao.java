/*
 * Persists DownloadTask rows in "download_table", finding, updating and deleting them by their
 * taskKey column. Row mapping is delegated to DownloadTask's static helpers.
 */
package app.download;

import android.content.ContentValues;
import android.database.Cursor;

import app.cache.db.BaseDao;

import java.util.List;

public class DownloadDao extends BaseDao<DownloadTask> {

    @Override
    public String tableName() {
        return "download_table";
    }

    public DownloadDao() {
        super(new DownloadHelper());
    }

    public DownloadTask findByTaskKey(String taskKey) {
        String where = "taskKey=?";
        List<DownloadTask> downloadTasks = query(where, new String[]{taskKey});
        // Gives the first match for the key, or null when there is none or the query failed.
        return downloadTasks.size() > 0 ? downloadTasks.get(0) : null;
    }

    @Override
    public ContentValues toValues(DownloadTask downloadTask) {
        return DownloadTask.getContentValues(downloadTask);
    }

    public int updateTask(DownloadTask downloadTask){
        String where = "taskKey=?";
        // The task's own key selects the row to overwrite, so getTaskKey must already return its
        // stored key; the result is the number of rows updated, or 0 on an error.
        return updateRows(downloadTask, where, new String[]{downloadTask.getTaskKey()});
    }

    @Override
    public DownloadTask parseRow(Cursor cursor) {
        return DownloadTask.parseCursorToBean(cursor);
    }

    public void deleteByTaskKey(String taskKey) {
        String where = "taskKey=?";
        // The deleted-row count from deleteRows is discarded.
        deleteRows(where, new String[]{taskKey});
    }

    @Override
    public List<DownloadTask> queryAll() {
        // Unlike the base queryAll, sorts by _id ascending so tasks come back in a stable order.
        return queryRows(null, null, null, null, null, "_id ASC", null);
    }
}
