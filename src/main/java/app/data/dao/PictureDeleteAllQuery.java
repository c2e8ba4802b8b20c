package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;



public final class PictureDeleteAllQuery extends SharedSQLiteStatement {
    public PictureDeleteAllQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // Removes every row in pictures. With no placeholders, nothing is bound.
        return "DELETE FROM pictures";
    }
}
