/*
 * Stores cache entries keyed by a string in "cache_table". Row mapping is delegated to
 * CacheEntity's static helpers, and the database comes from a new CacheHelper.
 */
package app.cache.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.quavatro.ingkee.network.cache.CacheEntity;

import java.util.List;

public class CacheDao<T> extends BaseDao<CacheEntity<T>> {

    @Override
    public String tableName() {
        return "cache_table";
    }

    public CacheDao() {
        super(new CacheHelper());
    }

    public boolean existsByKey(String key) {
        String where = "key=?";
        // Runs a full query for the key and checks whether any row came back, so a query error
        // also reads as absent.
        return !query(where, new String[]{key}).isEmpty();
    }

    public CacheEntity<T> findByKey(String key) {
        String where = "key=?";
        List<CacheEntity<T>> cacheEntitys = query(where, new String[]{key});
        // If several rows share the key, the first returned wins; no rows gives null.
        return cacheEntitys.size() > 0 ? cacheEntitys.get(0) : null;
    }

    @Override
    public ContentValues toValues(CacheEntity<T> cacheEntity) {
        return CacheEntity.getContentValues(cacheEntity);
    }

    @Override
    public CacheEntity<T> parseRow(Cursor cursor) {
        return CacheEntity.parseCursorToBean(cursor);
    }
}
