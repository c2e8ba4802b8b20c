/*
 * Manages the tags table through one RoomDatabase shared with the adapters and statement the
 * constructor builds. Inserts, updates and deletes each go through their own adapter, and clearing
 * the table goes through a shared unfiltered statement, each inside a transaction that rolls back
 * when the work throws. Reads map the id, text and color columns to Tag, reading NULL text as
 * null. getAllTags returns every row as a list, while the two lookups return only the first
 * matching row, or null when nothing matches.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.ArrayList;

import app.diary.model.Tag;

/**
 * Writes wrap their work between beginTransaction() and endTransaction() and call setTransactionSuccessful() only on success. Reads call assertNotMainThread(), then
 * query(), and close the cursor in finally.
 */
public final class TagDaoImpl implements TagDao {
    /**
     * Shared by every method here and by the four statement holders built in the constructor.
     */
    public final RoomDatabase __db;
    /**
     * Holds the INSERT OR REPLACE statement used by insertTag.
     */
    public final TagInsertAdapter __insertionAdapterOfTag;

    /**
     * Holds the DELETE by id used by deleteTag.
     */
    public final TagDeleteAdapter __deletionAdapterOfTag;

    /**
     * Holds the UPDATE OR REPLACE statement used by updateTags.
     */
    public final TagUpdateAdapter __updateAdapterOfTag;

    /**
     * Holds the reusable unfiltered DELETE used by deleteAllTags.
     */
    public final TagDeleteAllQuery __preparedStmtOfDeleteAllTags;

    /**
     * Returns the row id executeInsert reports for the new row; on a throw the transaction rolls
     * back and no id is returned.
     */
    @Override
    public long insertTag(final Tag tag) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            long _result = this.__insertionAdapterOfTag.insertAndReturnId(tag);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * handleMultiple binds and runs the UPDATE once per tag, all in this one transaction, so a
     * throw on any tag also undoes the updates made before it in the call. A tag whose id has no
     * row updates nothing, and an empty array commits an empty transaction.
     */
    @Override
    public void updateTags(final Tag... tags) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfTag.handleMultiple(tags);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * handle binds the tag's id into the DELETE. An id with no row changes nothing, and the
     * transaction still commits.
     */
    @Override
    public void deleteTag(final Tag tag) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfTag.handle(tag);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public void deleteAllTags() {
        this.__db.assertNotMainThread();
        // The statement is taken before beginTransaction() and returned through release(_stmt) after endTransaction(), so it is
        // returned even when executeUpdateDelete() throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllTags.acquire();
        this.__db.beginTransaction();

        try {
            // No arguments are bound, so every row in tags is removed; an empty table still
            // commits.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllTags.release(_stmt);
        }

    }

    /**
     * Reads the whole table with no filter or ordering; no rows gives an empty list, never null.
     */
    @Override
    public ArrayList<Tag> getAllTags() {
        String _sql = "SELECT * FROM tags";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotMainThread();
        Cursor _cursor = this.__db.query(_statement);

        ArrayList<Tag> tags;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            ArrayList<Tag> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                long _item_id = _cursor.getLong(_cursorIndexOfId);
                String _item_text;
                // isNull is checked first, so NULL text reaches Tag as null instead of going
                // through getString.
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _item_text = null;
                } else {
                    _item_text = _cursor.getString(_cursorIndexOfText);
                }

                // The Tag constructor takes color first, then id, then text, which is not the
                // order the columns were read in.
                int _item_color = _cursor.getInt(_cursorIndexOfColor);
                Tag _item = new Tag(_item_color, _item_id, _item_text);
                _result.add(_item);
            }

            tags = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return tags;
    }

    /**
     * LIKE compares text forms: id 5 becomes the pattern '5', matching the row with id 5 but not
     * 15 or 50. Only the first returned row is used.
     */
    @Override
    public Tag getTagById(final long id) {
        String _sql = "SELECT * FROM tags WHERE id LIKE ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotMainThread();
        Cursor _cursor = this.__db.query(_statement);

        Tag found;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            Tag _result;
            // moveToFirst is false on an empty result, which yields null instead of a throw.
            if (_cursor.moveToFirst()) {
                long _item_id = _cursor.getLong(_cursorIndexOfId);
                String _item_text;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _item_text = null;
                } else {
                    _item_text = _cursor.getString(_cursorIndexOfText);
                }

                int _item_color = _cursor.getInt(_cursorIndexOfColor);
                _result = new Tag(_item_color, _item_id, _item_text);
            } else {
                _result = null;
            }

            found = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return found;
    }

    /**
     * The type argument is matched against the color column. text uses LIKE, so % and _ in tag act
     * as wildcards, and ASCII letters match regardless of case: 'work' also finds 'Work'. When
     * several tags match, only the first returned row is used.
     */
    @Override
    public Tag getTagByNameAndType(final String tag, final int type) {
        String _sql = "SELECT * FROM tags WHERE text LIKE ? AND color LIKE ?";
        // Two placeholders, so acquire gets 2.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, tag);
        // Indexes are 1-based and follow placeholder order: 1 for the text pattern, 2 for the
        // color.
        _argIndex = 2;
        _statement.bindLong(_argIndex, type);
        this.__db.assertNotMainThread();
        Cursor _cursor = this.__db.query(_statement);

        Tag found;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            Tag _result;
            // No row gives null; otherwise the first row is built exactly as in getTagById.
            if (_cursor.moveToFirst()) {
                long _item_id = _cursor.getLong(_cursorIndexOfId);
                String _item_text;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _item_text = null;
                } else {
                    _item_text = _cursor.getString(_cursorIndexOfText);
                }

                int _item_color = _cursor.getInt(_cursorIndexOfColor);
                _result = new Tag(_item_color, _item_id, _item_text);
            } else {
                _result = null;
            }

            found = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        return found;
    }

    /**
     * All holders are built on the same database, so the transactions opened on __db cover their
     * statements.
     */
    public TagDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTag = new TagInsertAdapter(__db);
        this.__deletionAdapterOfTag = new TagDeleteAdapter(__db);
        this.__updateAdapterOfTag = new TagUpdateAdapter(__db);
        this.__preparedStmtOfDeleteAllTags = new TagDeleteAllQuery(__db);
    }
}
