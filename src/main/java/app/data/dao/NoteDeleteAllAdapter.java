/*
 * Holds the reusable DELETE FROM notes statement, which has no parameters.
 * NoteDaoImpl.deleteAllNotes acquires it, executes it and releases it.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;




public final class NoteDeleteAllAdapter extends SharedSQLiteStatement {
    public NoteDeleteAllAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM notes";
    }
}
