/*
 * Stores and reads rows of the pictures table through the RoomDatabase passed to the constructor.
 * Single inserts and deletes hand one Picture to an adapter that binds it. insertPictures reuses
 * one statement for a whole array inside a single transaction, so a failure on any picture rolls
 * back the others in that call. deleteAllPictures runs the shared unfiltered DELETE. The three
 * reads differ only in their SQL and bound argument, and each maps three columns of every row to a
 * Picture, keeping a NULL path as null.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import c6.YQK.UtdxVxuJH;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.diary.model.Picture;

/**
 * Writes follow the order assertNotMainThread(), beginTransaction(), work, then setTransactionSuccessful() inside try, with endTransaction() in finally. Reads bind
 * their arguments, call query() and close the cursor on every path.
 */
public final class PictureDaoImpl implements PictureDao {
    /**
     * Shared by every method and by the statement holders built in the constructor.
     */
    public final RoomDatabase __db;
    /**
     * Used by insertPicture for one row and by insertPictures, which drives its statement directly
     * for many rows.
     */
    public final PictureInsertAdapter __insertionAdapterOfPicture;

    /**
     * Runs PictureDeleteAdapter's DELETE by id for deletePicture.
     */
    public final PictureDeleteAdapter __deletionAdapterOfPicture;

    /**
     * Holds the reusable unfiltered DELETE statement that deleteAllPictures acquires and releases.
     */
    public final PictureDeleteAllQuery __preparedStmtOfDeleteAllPictures;

    /**
     * Uses insert, not insertAndReturnId, so the new row id is not reported. If the insert throws,
     * endTransaction runs without setTransactionSuccessful and the row is rolled back.
     */
    @Override
    public void insertPicture(final Picture picture) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfPicture.insert(picture);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * handle binds the picture's id into the DELETE. A picture with no matching row changes
     * nothing, and the transaction still commits.
     */
    @Override
    public void deletePicture(final Picture picture) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfPicture.handle(picture);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * An empty array inserts nothing but still opens and commits a transaction. With three
     * pictures where the second insert throws, setTransactionSuccessful is never reached, so the
     * first picture's row is rolled back too.
     */
    @Override
    public void insertPictures(final Picture... pictures) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            PictureInsertAdapter insertionAdapter = this.__insertionAdapterOfPicture;
            // One shared statement, rebound and executed for each picture
            SupportSQLiteStatement _stmt = insertionAdapter.acquire();
            // The inner finally hands the statement back through release, even if binding or executeInsert()
            // throws, before the outer endTransaction() runs.
            try {
                for (Picture picture : pictures) {
                    // bind overwrites all three placeholders on every pass, including binding NULL
                    // for a missing path, so no value from the previous picture carries over.
                    insertionAdapter.bind(_stmt, picture);
                    _stmt.executeInsert();
                }
            } finally {
                insertionAdapter.release(_stmt);
            }
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void deleteAllPictures() {
        this.__db.assertNotMainThread();
        // The statement is taken before beginTransaction() and returned through release(_stmt) after endTransaction(), so it is
        // returned even when executeUpdateDelete() throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllPictures.acquire();
        this.__db.beginTransaction();

        try {
            // No arguments are bound, so every row in pictures is removed. On an empty table this
            // changes nothing and the transaction still commits.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllPictures.release(_stmt);
        }

    }

    /**
     * Returns every picture whose noteId equals the argument exactly; a note with no pictures
     * gives an empty list, never null.
     */
    @Override
    public ArrayList<Picture> getPicturesForNote(final long noteId) {
        String _sql = "SELECT * FROM pictures WHERE noteId = ?";
        // One placeholder, so acquire gets 1.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, noteId);
        // Throws on the main thread, unless the database allows main-thread queries, before any
        // query runs; the statement is already bound by then.
        this.__db.assertNotMainThread();
        Cursor _cursor = this.__db.query(_statement);

        ArrayList<Picture> pictures;
        try {
            // Indexes are looked up by name once, before the loop; a missing column throws
            // IllegalArgumentException, and finally still closes the cursor.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            // Sized from getCount, so the list holds every row without growing.
            ArrayList<Picture> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                long _item_id = _cursor.getLong(_cursorIndexOfId);
                long _item_noteId = _cursor.getLong(_cursorIndexOfNoteId);
                String _item_path;
                // isNull is checked first, so a NULL path reaches Picture as null instead of going
                // through getString.
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item_path = null;
                } else {
                    _item_path = _cursor.getString(_cursorIndexOfPath);
                }

                Picture _item = new Picture(_item_id, _item_noteId, _item_path);
                _result.add(_item);
            }

            pictures = _result;
        } finally {
            // Runs on every path; release returns the pooled RoomSQLiteQuery, so it must not be
            // used after this.
            _cursor.close();
            _statement.release();
        }

        return pictures;
    }

    /**
     * Reads the whole table with no WHERE and no ORDER BY, so the list comes back in whatever
     * order SQLite returns the rows.
     */
    @Override
    public ArrayList<Picture> getAllPictures() {
        String _sql = "SELECT * FROM pictures";
        // The second argument to acquire matches the placeholder count: 0, because this query binds
        // nothing.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotMainThread();
        Cursor _cursor = this.__db.query(_statement);

        ArrayList<Picture> pictures;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            ArrayList<Picture> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                long _item_id = _cursor.getLong(_cursorIndexOfId);
                long _item_noteId = _cursor.getLong(_cursorIndexOfNoteId);
                String _item_path;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item_path = null;
                } else {
                    _item_path = _cursor.getString(_cursorIndexOfPath);
                }

                Picture _item = new Picture(_item_id, _item_noteId, _item_path);
                _result.add(_item);
            }

            pictures = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return pictures;
    }

    /**
     * Returns every picture whose path equals the argument with =, so there are no wildcards; no
     * match gives an empty list.
     */
    @Override
    public ArrayList<Picture> getPicturesByPath(final String path) {
        String _sql = "SELECT * FROM pictures WHERE path = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // bindString takes the index first and the value second.
        _statement.bindString(_argIndex, path);
        this.__db.assertNotMainThread();
        Cursor _cursor = this.__db.query(_statement);

        ArrayList<Picture> pictures;
        try {
            // The first column name comes from a constant field rather than a literal, and the
            // index found for it is read as the Picture's id.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, UtdxVxuJH.YCGOYGE);
            int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
            int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            ArrayList<Picture> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                long _item_id = _cursor.getLong(_cursorIndexOfId);
                long _item_noteId = _cursor.getLong(_cursorIndexOfNoteId);
                String _item_path;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item_path = null;
                } else {
                    _item_path = _cursor.getString(_cursorIndexOfPath);
                }

                Picture _item = new Picture(_item_id, _item_noteId, _item_path);
                _result.add(_item);
            }

            pictures = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return pictures;
    }

    /**
     * All holders are built on the same database, so the transactions opened on __db cover their
     * statements.
     */
    public PictureDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPicture = new PictureInsertAdapter(__db);
        this.__deletionAdapterOfPicture = new PictureDeleteAdapter(__db);
        // Created but never kept
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteAllPictures = new PictureDeleteAllQuery(__db);
    }
}
