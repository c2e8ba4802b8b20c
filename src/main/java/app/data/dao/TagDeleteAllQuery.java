/*
 * Supplies a DELETE with no WHERE and no placeholders, compiled once and reused by the shared
 * statement.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;



public final class TagDeleteAllQuery extends SharedSQLiteStatement {
    public TagDeleteAllQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM tags";
    }
}
