/*
 * Reads and writes rows of the noteTags table through the RoomDatabase given to the constructor.
 * The constructor builds one insertion adapter, one deletion adapter and one shared delete-all
 * statement on that same database, and each write sends a NoteTag through one of them inside a
 * transaction opened on it. The two list reads each take a pooled RoomSQLiteQuery and bind the
 * note id to it. They walk the resulting Cursor and rebuild each row as a NoteTag from its id,
 * noteId and tagId columns. Both the cursor and the query are given back in finally, so a throw
 * while reading columns still frees them.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import kotlin.support.MqB.WPAOdXGfNfMVO;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.diary.model.NoteTag;

/**
 * Write methods run their work between beginTransaction() and endTransaction() in try/finally and call setTransactionSuccessful() only after the work
 * returns without throwing. Read methods call assertNotMainThread() and then query() with no such wrapping.
 */
public final class NoteTagDaoImpl implements NoteTagDao {
    /**
     * Shared by every method here and by the three statement holders built in the constructor, so
     * their statements run inside the transactions opened on it.
     */
    public final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE statement from NoteTagInsertAdapter; only insertNoteTag uses it.
     */
    public final NoteTagInsertAdapter __insertionAdapterOfNoteTag;

    /**
     * Runs NoteTagDeleteAdapter's DELETE by id; updateNoteTag is the one method that calls it.
     */
    public final NoteTagDeleteAdapter __deletionAdapterOfNoteTag;

    /**
     * Holds the reusable unfiltered DELETE statement that deleteAllNoteTags acquires and releases
     * around each run.
     */
    public final NoteTagDeleteAllQuery __preparedStmtOfDeleteAllNoteTags;

    /**
     * Every holder is built on the same database passed in here, so the transactions opened on
     * __db cover the statements they run.
     */
    public NoteTagDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNoteTag = new NoteTagInsertAdapter(__db);
        this.__deletionAdapterOfNoteTag = new NoteTagDeleteAdapter(__db);
        // Created but never kept
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteAllNoteTags = new NoteTagDeleteAllQuery(__db);
    }

    /**
     * Returns the row id that executeInsert reports for the inserted row. If the insert throws,
     * setTransactionSuccessful is skipped, endTransaction rolls the insert back, and the exception
     * reaches the caller with no id returned.
     */
    @Override
    public long insertNoteTag(final NoteTag noteTag) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            long _result = this.__insertionAdapterOfNoteTag.insertAndReturnId(noteTag);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Passes the NoteTag to the deletion adapter's handle, which binds its id into the adapter's
     * DELETE and runs it inside this transaction; the affected-row count that handle returns is
     * dropped.
     */
    @Override
    public void updateNoteTag(final NoteTag noteTag) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfNoteTag.handle(noteTag);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAllNoteTags() {
        this.__db.assertNotMainThread();
        // The statement is taken before beginTransaction(). It is handed back through release(_stmt) after endTransaction() in the
        // finally, so it is returned even when executeUpdateDelete() throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllNoteTags.acquire();
        this.__db.beginTransaction();

        try {
            // No arguments are bound. On an empty table this changes nothing and the transaction
            // still commits.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllNoteTags.release(_stmt);
        }

    }

    /**
     * Binds noteId to the single placeholder of the SQL held in _sql and maps every returned row
     * to a NoteTag; a result with no rows gives an empty list, never null.
     */
    @Override
    public ArrayList<NoteTag> getNoteTags(final long noteId) {
        String _sql = WPAOdXGfNfMVO.QbYXeA;
        // The second argument to acquire is the number of placeholders to bind, here 1 for noteId.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, noteId);
        // Placed after binding and before query: a call on the main thread throws here before any
        // database work, unless the database allows main-thread queries.
        this.__db.assertNotMainThread();
        Cursor _cursor = this.__db.query(_statement);

        ArrayList<NoteTag> noteTags;
        try {
            // Column indexes are looked up once by name before the loop; a missing column throws
            // IllegalArgumentException, and finally still closes the cursor.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
            int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
            // getCount sizes the list to the row count up front, so adding every row never has to
            // grow it.
            ArrayList<NoteTag> _result = new ArrayList<>(_cursor.getCount());

            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false after the last.
            while(_cursor.moveToNext()) {
                long _item_id = _cursor.getLong(_cursorIndexOfId);
                long _item_noteId = _cursor.getLong(_cursorIndexOfNoteId);
                long _item_tagId = _cursor.getLong(_cursorIndexOfTagId);
                NoteTag _item = new NoteTag(_item_id, _item_noteId, _item_tagId);
                _result.add(_item);
            }

            noteTags = _result;
        } finally {
            // Both steps run whether the loop finished or threw; release returns the
            // RoomSQLiteQuery to its shared pool, so _statement must not be touched afterwards.
            _cursor.close();
            _statement.release();
        }

        return noteTags;
    }

    /**
     * Same row-to-NoteTag mapping as getNoteTags, with the SQL written out here. LIKE compares
     * text forms: noteId 7 becomes the pattern '7', which has no wildcards, so rows with noteId 7
     * match and rows with 17 or 70 do not.
     */
    @Override
    public ArrayList<NoteTag> getTagsByNote(final long noteId) {
        String _sql = "SELECT * FROM noteTags WHERE noteId LIKE ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, noteId);
        this.__db.assertNotMainThread();
        Cursor _cursor = this.__db.query(_statement);

        ArrayList<NoteTag> noteTags;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "noteId");
            int _cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(_cursor, "tagId");
            ArrayList<NoteTag> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                long _item_id = _cursor.getLong(_cursorIndexOfId);
                long _item_noteId = _cursor.getLong(_cursorIndexOfNoteId);
                long _item_tagId = _cursor.getLong(_cursorIndexOfTagId);
                NoteTag _item = new NoteTag(_item_id, _item_noteId, _item_tagId);
                _result.add(_item);
            }

            noteTags = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return noteTags;
    }
}
