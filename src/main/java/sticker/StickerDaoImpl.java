/*
 * Maps Sticker objects to rows of the stickers table with Room adapters built once in the
 * constructor. Insert and update share bindSticker, which binds the nine columns in the order both
 * statements list them; update then binds the id once more for its WHERE clause. Each write checks
 * that it is off the main thread and runs in its own transaction, marked successful only after the
 * statement returns, so a write that throws is rolled back. getStickersForNote reads every row of
 * one note into a list. deleteById removes a row without needing a Sticker object.
 */
package sticker;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

/**
 * Reads and writes the stickers table, in the same way as the other DAO implementations.
 */
public final class StickerDaoImpl implements StickerDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<Sticker> __insertionAdapterOfSticker;

    public final EntityDeletionOrUpdateAdapter<Sticker> __deletionAdapterOfSticker;

    public final EntityDeletionOrUpdateAdapter<Sticker> __updateAdapterOfSticker;

    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public StickerDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSticker = new EntityInsertionAdapter<Sticker>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, and OR REPLACE swaps out an existing row
                // that clashes on a unique key such as the id.
                return "INSERT OR REPLACE INTO `stickers` (`id`,`noteId`,`name`,`translationX`,`translationY`,`scaleX`,`scaleY`,`rotation`,`drawableScale`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Sticker value) {
                bindSticker(stmt, value);
            }
        };
        this.__deletionAdapterOfSticker = new EntityDeletionOrUpdateAdapter<Sticker>(__db) {
            @Override
            public String createQuery() {
                // Matches by id alone; an id with no row deletes nothing.
                return "DELETE FROM `stickers` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Sticker value) {
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfSticker = new EntityDeletionOrUpdateAdapter<Sticker>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `stickers` SET `id` = ?,`noteId` = ?,`name` = ?,`translationX` = ?,`translationY` = ?,`scaleX` = ?,`scaleY` = ?,`rotation` = ?,`drawableScale` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Sticker value) {
                bindSticker(stmt, value);
                // This is the same id as placeholder 1, so the SET leaves the id as it was. For
                // example, a sticker with id 7 binds 7 at both 1 and 10.
                stmt.bindLong(10, value.id);
            }
        };
        // Deletes by a bare id. The statement is shared between calls and handed out through
        // acquire and release.
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM stickers WHERE id = ?";
            }
        };
    }

    /**
     * The binding order must match the column lists of both the insert and the update statements.
     * Changing one list without the others puts values into the wrong columns.
     */
    static void bindSticker(SupportSQLiteStatement stmt, Sticker value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.noteId);
        if (value.name == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.name);
        }
        // Float fields are widened to double for binding and read back with getFloat, so they keep
        // their float values.
        stmt.bindDouble(4, value.translationX);
        stmt.bindDouble(5, value.translationY);
        stmt.bindDouble(6, value.scaleX);
        stmt.bindDouble(7, value.scaleY);
        stmt.bindDouble(8, value.rotation);
        stmt.bindDouble(9, value.drawableScale);
    }

    @Override
    public ArrayList<Sticker> getStickersForNote(final long noteId) {
        // A pooled query with one argument slot; it is released in finally, after the cursor is
        // closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM stickers WHERE noteId = ?", 1);
        _statement.bindLong(1, noteId);
        __db.assertNotMainThread();
        final Cursor _cursor = __db.query(_statement);
        try {
            // Positions are found by column name, so a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfTranslationX = CursorUtil.getColumnIndexOrThrow(_cursor, "translationX");
            final int _cursorIndexOfTranslationY = CursorUtil.getColumnIndexOrThrow(_cursor, "translationY");
            final int _cursorIndexOfScaleX = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleX");
            final int _cursorIndexOfScaleY = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleY");
            final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "rotation");
            final int _cursorIndexOfDrawableScale = CursorUtil.getColumnIndexOrThrow(_cursor, "drawableScale");
            // Sized to the row count; a note with no stickers yields an empty list, never null.
            final ArrayList<Sticker> _result = new ArrayList<Sticker>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once. The
            // order is whatever SQLite returns, since the query has no ORDER BY.
            while (_cursor.moveToNext()) {
                // A NULL name reaches the Sticker as null.
                final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                _result.add(new Sticker(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfNoteId), _tmpName,
                        _cursor.getFloat(_cursorIndexOfTranslationX), _cursor.getFloat(_cursorIndexOfTranslationY),
                        _cursor.getFloat(_cursorIndexOfScaleX), _cursor.getFloat(_cursorIndexOfScaleY),
                        _cursor.getFloat(_cursorIndexOfRotation), _cursor.getFloat(_cursorIndexOfDrawableScale)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(final Sticker sticker) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The rowid that SQLite reports for the written row.
            long _result = __insertionAdapterOfSticker.insertAndReturnId(sticker);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final Sticker sticker) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Runs the update for this object and drops the count of changed rows, so an unknown
            // id changes nothing and reports nothing.
            __updateAdapterOfSticker.handle(sticker);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Sticker sticker) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __deletionAdapterOfSticker.handle(sticker);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(final long id) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // Bound before the transaction starts; an id with no row deletes nothing.
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally so that the shared statement can be handed out again even when
            // the delete throws.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }
}
