package gaia.command;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Puts commands left in states 1, 6 and 7 back into state 0 when the database is opened.
 */
public final class ResetStateCallback extends RoomDatabase.Callback {

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        super.onOpen(db);
        db.beginTransaction();
        try {
            db.execSQL("UPDATE CommandSpec SET state=0 WHERE state IN (1, 6, 7)");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
