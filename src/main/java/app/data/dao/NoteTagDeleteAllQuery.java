/*
 * Supplies a DELETE with no WHERE and no placeholders, which the shared statement compiles once
 * and reuses on each call.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;



public final class NoteTagDeleteAllQuery extends SharedSQLiteStatement {
    public NoteTagDeleteAllQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM noteTags";
    }
}
