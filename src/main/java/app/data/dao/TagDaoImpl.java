package app.data.dao;

import android.database.Cursor;

import java.util.ArrayList;

import app.diary.model.Tag;

/**
 * Writes wrap their work between c() and i() and call l() only on success. Reads call b(), then
 * k(), and close the cursor in finally.
 */
public final class TagDaoImpl implements TagDao {
    public final v1.r_2 __db;
    public final TagInsertAdapter __insertionAdapterOfTag;

    public final TagDeleteAdapter __deletionAdapterOfTag;

    public final TagUpdateAdapter __updateAdapterOfTag;

    public final TagDeleteAllQuery __preparedStmtOfDeleteAllTags;

    @Override
    public long insertTag(final Tag tag) {
        this.__db.b();
        this.__db.c();

        try {
            long _result = this.__insertionAdapterOfTag.f(tag);
            this.__db.l();
            return _result;
        } finally {
            this.__db.i();
        }
    }

    @Override
    public void insertTags(final Tag... tags) {
        this.__db.b();
        this.__db.c();

        try {
            this.__updateAdapterOfTag.f(tags);
            this.__db.l();
        } finally {
            this.__db.i();
        }

    }

    @Override
    public void updateTag(final Tag tag) {
        this.__db.b();
        this.__db.c();

        try {
            this.__deletionAdapterOfTag.e(tag);
            this.__db.l();
        } finally {
            this.__db.i();
        }

    }

    @Override
    public void deleteAllTags() {
        this.__db.b();
        // The statement is taken before c() and returned through c(_stmt) after i(), so it is
        // returned even when m() throws.
        z1.f_2 _stmt = this.__preparedStmtOfDeleteAllTags.a();
        this.__db.c();

        try {
            _stmt.m();
            this.__db.l();
        } finally {
            this.__db.i();
            this.__preparedStmtOfDeleteAllTags.c(_stmt);
        }

    }

    @Override
    public ArrayList<Tag> getAllTags() {
        String _sql = "SELECT * FROM tags";
        v1.t_2 _statement = v1.t_2.g(_sql, 0);
        this.__db.b();
        Cursor _cursor = this.__db.k(_statement);

        ArrayList<Tag> tags;
        try {
            int _cursorIndexOfId = x1.b_2.a(_cursor, "id");
            int _cursorIndexOfText = x1.b_2.a(_cursor, "text");
            int _cursorIndexOfColor = x1.b_2.a(_cursor, "color");
            // Capacity equals the row count. No rows gives an empty list, never null.
            ArrayList<Tag> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                long _item_id = _cursor.getLong(_cursorIndexOfId);
                String _item_text;
                if (_cursor.isNull(_cursorIndexOfText)) {
                    _item_text = null;
                } else {
                    _item_text = _cursor.getString(_cursorIndexOfText);
                }

                int _item_color = _cursor.getInt(_cursorIndexOfColor);
                // The Tag constructor takes color first, then id and text, which is not the column
                // order.
                Tag _item = new Tag(_item_color, _item_id, _item_text);
                _result.add(_item);
            }

            tags = _result;
        } finally {
            _cursor.close();
            _statement.l();
        }

        return tags;
    }

    @Override
    public Tag getTagById(final long id) {
        String _sql = "SELECT * FROM tags WHERE id LIKE ?";
        v1.t_2 _statement = v1.t_2.g(_sql, 1);
        int _argIndex = 1;
        _statement.A(_argIndex, id);
        this.__db.b();
        Cursor _cursor = this.__db.k(_statement);

        Tag found;
        try {
            int _cursorIndexOfId = x1.b_2.a(_cursor, "id");
            int _cursorIndexOfText = x1.b_2.a(_cursor, "text");
            int _cursorIndexOfColor = x1.b_2.a(_cursor, "color");
            Tag _result;
            // Only the first row is read. With no rows the method returns null, so callers must
            // handle null.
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
            _statement.l();
        }

        return found;
    }

    @Override
    public Tag getTagByNameAndType(final String tag, final int type) {
        String _sql = "SELECT * FROM tags WHERE text LIKE ? AND color LIKE ?";
        // Two placeholders, so g gets 2.
        v1.t_2 _statement = v1.t_2.g(_sql, 2);
        int _argIndex = 1;
        // Placeholder 1 takes tag and placeholder 2 takes type, which is compared with the color
        // column.
        _statement.F(tag, _argIndex);
        _argIndex = 2;
        _statement.A(_argIndex, type);
        this.__db.b();
        Cursor _cursor = this.__db.k(_statement);

        Tag found;
        try {
            int _cursorIndexOfId = x1.b_2.a(_cursor, "id");
            int _cursorIndexOfText = x1.b_2.a(_cursor, "text");
            int _cursorIndexOfColor = x1.b_2.a(_cursor, "color");
            Tag _result;
            // The same null-on-no-row rule as getTagById applies, and only the first row is used.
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
            _statement.l();
        }

        return found;
    }

    /**
     * Every helper shares the __db passed here. No AtomicBoolean is created in this constructor.
     */
    public TagDaoImpl(final v1.r_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfTag = new TagInsertAdapter(__db);
        this.__deletionAdapterOfTag = new TagDeleteAdapter(__db);
        this.__updateAdapterOfTag = new TagUpdateAdapter(__db);
        this.__preparedStmtOfDeleteAllTags = new TagDeleteAllQuery(__db);
    }
}
