package com.lannero.diary.database;

import android.content.Context;

import app.constants.AppStrings;

import app.data.dao.AudioDao;
import app.data.dao.AudioDaoImpl;
import app.data.dao.NoteDao;
import app.data.dao.NoteDaoImpl;
import app.data.dao.NoteTagDao;
import app.data.dao.NoteTagDaoImpl;
import app.data.dao.PictureDao;
import app.data.dao.PictureDaoImpl;
import app.data.dao.TagDao;
import app.data.dao.TagDaoImpl;

import dbutil.DbUtil;
import dbutil.TableInfo;

import errors.text.MigrationErrors;

import keys.values.StringKeys;

import migration.AutoMigrationSpec;
import migration.Migration;

import notebackground.NoteBackgroundDao;
import notebackground.NoteBackgroundDaoImpl;

import notetextcolor.NoteTextColorDao;
import notetextcolor.NoteTextColorDaoImpl;

import room.DatabaseConfig;
import room.InvalidationTracker;
import room.OpenHelper;

import schema.messages.SchemaMessages;

import sqlite.SqlOpenHelper;

import sqlitedb.SqlDatabase;

import sticker.StickerDao;
import sticker.StickerDaoImpl;

import validation.strings.ValidationMessages;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database with eight tables. It hands out one DAO per table, each built on first request and kept
 * for the life of this instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field is volatile because the getters read it outside the lock. Without it, a
     * thread could see the reference before the object behind it is fully built.
     */
    public volatile TagDaoImpl tagDaoImpl;

    public volatile PictureDaoImpl pictureDaoImpl;

    public volatile NoteTagDaoImpl noteTagDaoImpl;

    public volatile AudioDaoImpl audioDaoImpl;

    public volatile NoteDaoImpl noteDaoImpl;

    public volatile NoteBackgroundDaoImpl noteBackgroundDaoImpl;

    public volatile NoteTextColorDaoImpl noteTextColorDaoImpl;

    public volatile StickerDaoImpl stickerDaoImpl;

    @Override
    public final SqlOpenHelper createOpenHelper(DatabaseConfig config) {
        final OpenHelper _openHelper = new OpenHelper(config, new OpenHelper.Delegate(7) {
            @Override
            public final void createAllTables(SqlDatabase db) {
                // Every table uses an autoincrement id. Columns are NOT NULL except notes.font,
                // and onValidateSchema must list exactly these columns with the same types and
                // nullability.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `mood` INTEGER NOT NULL, `has_picture` INTEGER NOT NULL, `font` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `pictures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `path` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `color` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `noteTags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `audio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `path` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `noteBackground` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `backgroundName` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `noteTextColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `textColor` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `stickers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `name` TEXT NOT NULL, `translationX` REAL NOT NULL, `translationY` REAL NOT NULL, `scaleX` REAL NOT NULL, `scaleY` REAL NOT NULL, `rotation` REAL NOT NULL, `drawableScale` REAL NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 keeps a single row, which INSERT OR REPLACE overwrites on every
                // create. The hash written here must be character for character the first hash
                // passed to the helper below the delegate.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ab45f00cca0ccaeeb9a972b140284b7')");
            }

            @Override
            public final void dropAllTables(SqlDatabase db) {
                // IF EXISTS lets this run on a database where some tables were never created. No
                // table declares a foreign key, so the drop order carries no constraint.
                db.execSQL("DROP TABLE IF EXISTS `notes`");
                db.execSQL("DROP TABLE IF EXISTS `pictures`");
                db.execSQL("DROP TABLE IF EXISTS `tags`");
                db.execSQL("DROP TABLE IF EXISTS `noteTags`");
                db.execSQL("DROP TABLE IF EXISTS `audio`");
                db.execSQL("DROP TABLE IF EXISTS `noteBackground`");
                db.execSQL("DROP TABLE IF EXISTS `noteTextColor`");
                db.execSQL("DROP TABLE IF EXISTS `stickers`");
                // callbacks may be null when none were registered, so each loop over it is
                // guarded.
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        callbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SqlDatabase db) {
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        callbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SqlDatabase db) {
                // The database is stored before the invalidation tracker is set up and before any
                // callback runs. That way later steps find the open connection already in place.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        callbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Nothing needs preparing before migrations run.
            @Override
            public final void onPreMigrate() {
            }

            @Override
            public final void onPostMigrate(SqlDatabase db) {
                // Runs once migrations finish, against the migrated database.
                DbUtil.initRoomMaster(db);
            }

            @Override
            public final OpenHelper.ValidationResult onValidateSchema(SqlDatabase db) {
                // Each block builds the expected shape of one table and compares it with what the
                // database reports. A map's initial capacity is its column count, for example 7
                // for notes.
                final HashMap<String, TableInfo.Column> _columnsNotes = new HashMap<String, TableInfo.Column>(7);
                _columnsNotes.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                _columnsNotes.put("date", new TableInfo.Column(0, 1, "date", "INTEGER", null, true));
                _columnsNotes.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, true));
                _columnsNotes.put("text", new TableInfo.Column(0, 1, "text", "TEXT", null, true));
                _columnsNotes.put("mood", new TableInfo.Column(0, 1, "mood", "INTEGER", null, true));
                _columnsNotes.put("has_picture", new TableInfo.Column(0, 1, "has_picture", "INTEGER", null, true));
                // font is the only nullable column, so its last argument is false. That flag has
                // to follow the NOT NULL markers in createAllTables, or the comparison fails.
                _columnsNotes.put("font", new TableInfo.Column(0, 1, "font", "TEXT", null, false));
                // No table expects foreign keys or indices, so every set here is empty. Adding
                // either to a CREATE statement without listing it here makes validation fail for
                // that table.
                final HashSet _foreignKeysNotes = new HashSet<>(0);
                final HashSet _indicesNotes = new HashSet<>(0);
                final TableInfo _infoNotes = new TableInfo("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);
                final TableInfo _existingNotes = TableInfo.read(db, "notes");
                // Validation stops at the first table that differs and reports only that one.
                // Tables after it are not read at all.
                if (!_infoNotes.equals(_existingNotes)) {
                    return new OpenHelper.ValidationResult(MigrationErrors.migrationError + _infoNotes + "\n"
                            + " Found:\n" + _existingNotes, false);
                }
                final HashMap<String, TableInfo.Column> _columnsPictures = new HashMap<String, TableInfo.Column>(3);
                // The id type comes from a constant rather than a literal. The constant must equal
                // the type the CREATE statement gives this column, or pictures never validates.
                _columnsPictures.put("id", new TableInfo.Column(1, 1, "id", StringKeys.primaryColumnType, null, true));
                _columnsPictures.put("noteId", new TableInfo.Column(0, 1, "noteId", "INTEGER", null, true));
                _columnsPictures.put("path", new TableInfo.Column(0, 1, "path", "TEXT", null, true));
                final HashSet _foreignKeysPictures = new HashSet<>(0);
                final HashSet _indicesPictures = new HashSet<>(0);
                final TableInfo _infoPictures = new TableInfo("pictures", _columnsPictures, _foreignKeysPictures, _indicesPictures);
                final TableInfo _existingPictures = TableInfo.read(db, "pictures");
                if (!_infoPictures.equals(_existingPictures)) {
                    return new OpenHelper.ValidationResult("pictures(com.lannero.diary.model.Picture).\n"
                            + " Expected:\n" + _infoPictures + "\n"
                            + " Found:\n" + _existingPictures, false);
                }
                final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(3);
                _columnsTags.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                _columnsTags.put("text", new TableInfo.Column(0, 1, "text", "TEXT", null, true));
                _columnsTags.put("color", new TableInfo.Column(0, 1, "color", "INTEGER", null, true));
                final HashSet _foreignKeysTags = new HashSet<>(0);
                final HashSet _indicesTags = new HashSet<>(0);
                final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
                final TableInfo _existingTags = TableInfo.read(db, "tags");
                if (!_infoTags.equals(_existingTags)) {
                    return new OpenHelper.ValidationResult("tags(com.lannero.diary.model.Tag).\n"
                            + " Expected:\n" + _infoTags + "\n"
                            + " Found:\n" + _existingTags, false);
                }
                final HashMap<String, TableInfo.Column> _columnsNoteTags = new HashMap<String, TableInfo.Column>(3);
                _columnsNoteTags.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                _columnsNoteTags.put("noteId", new TableInfo.Column(0, 1, "noteId", "INTEGER", null, true));
                _columnsNoteTags.put("tagId", new TableInfo.Column(0, 1, "tagId", "INTEGER", null, true));
                final HashSet _foreignKeysNoteTags = new HashSet<>(0);
                final HashSet _indicesNoteTags = new HashSet<>(0);
                final TableInfo _infoNoteTags = new TableInfo("noteTags", _columnsNoteTags, _foreignKeysNoteTags, _indicesNoteTags);
                final TableInfo _existingNoteTags = TableInfo.read(db, "noteTags");
                if (!_infoNoteTags.equals(_existingNoteTags)) {
                    return new OpenHelper.ValidationResult("noteTags(com.lannero.diary.model.NoteTag).\n"
                            + " Expected:\n" + _infoNoteTags + "\n"
                            + " Found:\n" + _existingNoteTags, false);
                }
                final HashMap<String, TableInfo.Column> _columnsAudio = new HashMap<String, TableInfo.Column>(3);
                _columnsAudio.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                _columnsAudio.put("noteId", new TableInfo.Column(0, 1, "noteId", "INTEGER", null, true));
                _columnsAudio.put("path", new TableInfo.Column(0, 1, "path", "TEXT", null, true));
                final HashSet _foreignKeysAudio = new HashSet<>(0);
                final HashSet _indicesAudio = new HashSet<>(0);
                final TableInfo _infoAudio = new TableInfo("audio", _columnsAudio, _foreignKeysAudio, _indicesAudio);
                final TableInfo _existingAudio = TableInfo.read(db, "audio");
                if (!_infoAudio.equals(_existingAudio)) {
                    return new OpenHelper.ValidationResult("audio(com.lannero.diary.model.Audio).\n"
                            + " Expected:\n" + _infoAudio + "\n"
                            + " Found:\n" + _existingAudio, false);
                }
                final HashMap<String, TableInfo.Column> _columnsNoteBackground = new HashMap<String, TableInfo.Column>(3);
                _columnsNoteBackground.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                _columnsNoteBackground.put("noteId", new TableInfo.Column(0, 1, "noteId", "INTEGER", null, true));
                _columnsNoteBackground.put("backgroundName", new TableInfo.Column(0, 1, "backgroundName", "TEXT", null, true));
                final HashSet _foreignKeysNoteBackground = new HashSet<>(0);
                final HashSet _indicesNoteBackground = new HashSet<>(0);
                final TableInfo _infoNoteBackground = new TableInfo("noteBackground", _columnsNoteBackground, _foreignKeysNoteBackground, _indicesNoteBackground);
                final TableInfo _existingNoteBackground = TableInfo.read(db, "noteBackground");
                if (!_infoNoteBackground.equals(_existingNoteBackground)) {
                    return new OpenHelper.ValidationResult("noteBackground(com.lannero.diary.database.NoteBackground.NoteBackground).\n"
                            + " Expected:\n" + _infoNoteBackground + "\n"
                            + " Found:\n" + _existingNoteBackground, false);
                }
                final HashMap<String, TableInfo.Column> _columnsNoteTextColor = new HashMap<String, TableInfo.Column>(3);
                _columnsNoteTextColor.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
                _columnsNoteTextColor.put("noteId", new TableInfo.Column(0, 1, "noteId", "INTEGER", null, true));
                _columnsNoteTextColor.put("textColor", new TableInfo.Column(0, 1, "textColor", "TEXT", null, true));
                final HashSet _foreignKeysNoteTextColor = new HashSet<>(0);
                final HashSet _indicesNoteTextColor = new HashSet<>(0);
                final TableInfo _infoNoteTextColor = new TableInfo("noteTextColor", _columnsNoteTextColor, _foreignKeysNoteTextColor, _indicesNoteTextColor);
                final TableInfo _existingNoteTextColor = TableInfo.read(db, "noteTextColor");
                if (!_infoNoteTextColor.equals(_existingNoteTextColor)) {
                    return new OpenHelper.ValidationResult(SchemaMessages.tableMismatch + _infoNoteTextColor + "\n"
                            + " Found:\n" + _existingNoteTextColor, false);
                }
                final HashMap<String, TableInfo.Column> _columnsStickers = new HashMap<String, TableInfo.Column>(9);
                // The map key and the column name are given separately here. The constant must
                // equal "id", the name used in the CREATE statement, for the stickers table to
                // match.
                _columnsStickers.put("id", new TableInfo.Column(1, 1, AppStrings.primaryColumnName, "INTEGER", null, true));
                _columnsStickers.put("noteId", new TableInfo.Column(0, 1, "noteId", "INTEGER", null, true));
                _columnsStickers.put("name", new TableInfo.Column(0, 1, "name", "TEXT", null, true));
                _columnsStickers.put("translationX", new TableInfo.Column(0, 1, "translationX", "REAL", null, true));
                _columnsStickers.put("translationY", new TableInfo.Column(0, 1, "translationY", "REAL", null, true));
                _columnsStickers.put("scaleX", new TableInfo.Column(0, 1, "scaleX", "REAL", null, true));
                _columnsStickers.put("scaleY", new TableInfo.Column(0, 1, "scaleY", "REAL", null, true));
                _columnsStickers.put("rotation", new TableInfo.Column(0, 1, "rotation", "REAL", null, true));
                _columnsStickers.put("drawableScale", new TableInfo.Column(0, 1, "drawableScale", "REAL", null, true));
                final HashSet _foreignKeysStickers = new HashSet<>(0);
                final HashSet _indicesStickers = new HashSet<>(0);
                final TableInfo _infoStickers = new TableInfo("stickers", _columnsStickers, _foreignKeysStickers, _indicesStickers);
                final TableInfo _existingStickers = TableInfo.read(db, "stickers");
                if (!_infoStickers.equals(_existingStickers)) {
                    return new OpenHelper.ValidationResult(ValidationMessages.stickersMismatch + _infoStickers + "\n"
                            + " Found:\n" + _existingStickers, false);
                }
                // All eight tables matched, so the result carries no message.
                return new OpenHelper.ValidationResult(null, true);
            }
        }, "8ab45f00cca0ccaeeb9a972b140284b7", "81650be9ed85e25a0358ca544be29d7e");
        final Context context = config.context;
        final String name = config.name;
        // The context is checked only after the helper is built, but before the factory is asked
        // for the SQLite helper. A null context throws IllegalArgumentException.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SqlOpenHelper.Config _sqliteConfig = new SqlOpenHelper.Config(context, name, _openHelper, false);
        return config.factory.create(_sqliteConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tables listed must be the same eight that createAllTables makes. A table added there
        // but left out here would not be tracked.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notes","pictures","tags","noteTags","audio","noteBackground","noteTextColor","stickers");
    }

    @Override
    public final List getAutoMigrations() {
        // No automatic migrations are declared, so the list is empty.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // With no automatic migrations, no spec classes are required either.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO is listed with an empty list, meaning none of them needs a type converter. A
        // new DAO should be added here as well.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(NoteDao.class, Collections.emptyList());
        _typeConvertersMap.put(PictureDao.class, Collections.emptyList());
        _typeConvertersMap.put(TagDao.class, Collections.emptyList());
        _typeConvertersMap.put(NoteTagDao.class, Collections.emptyList());
        _typeConvertersMap.put(AudioDao.class, Collections.emptyList());
        _typeConvertersMap.put(NoteBackgroundDao.class, Collections.emptyList());
        _typeConvertersMap.put(NoteTextColorDao.class, Collections.emptyList());
        _typeConvertersMap.put(StickerDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Double-checked lazy creation. The unlocked read is the fast path once the DAO exists. The
     * second check, inside the lock, stops two threads that both saw null from building two
     * instances. Every call returns the same object.
     */
    @Override
    public final AudioDao audioDao() {
        if (audioDaoImpl != null) {
            return audioDaoImpl;
        } else {
            synchronized(this) {
                if(audioDaoImpl == null) {
                    audioDaoImpl = new AudioDaoImpl(this);
                }
                return audioDaoImpl;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern as audioDao.
     */
    @Override
    public final NoteBackgroundDao noteBackgroundDao() {
        if (noteBackgroundDaoImpl != null) {
            return noteBackgroundDaoImpl;
        } else {
            synchronized(this) {
                if(noteBackgroundDaoImpl == null) {
                    noteBackgroundDaoImpl = new NoteBackgroundDaoImpl(this);
                }
                return noteBackgroundDaoImpl;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern as audioDao.
     */
    @Override
    public final NoteDao noteDao() {
        if (noteDaoImpl != null) {
            return noteDaoImpl;
        } else {
            synchronized(this) {
                if(noteDaoImpl == null) {
                    noteDaoImpl = new NoteDaoImpl(this);
                }
                return noteDaoImpl;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern as audioDao.
     */
    @Override
    public final NoteTagDao noteTagDao() {
        if (noteTagDaoImpl != null) {
            return noteTagDaoImpl;
        } else {
            synchronized(this) {
                if(noteTagDaoImpl == null) {
                    noteTagDaoImpl = new NoteTagDaoImpl(this);
                }
                return noteTagDaoImpl;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern as audioDao.
     */
    @Override
    public final NoteTextColorDao noteTextColorDao() {
        if (noteTextColorDaoImpl != null) {
            return noteTextColorDaoImpl;
        } else {
            synchronized(this) {
                if(noteTextColorDaoImpl == null) {
                    noteTextColorDaoImpl = new NoteTextColorDaoImpl(this);
                }
                return noteTextColorDaoImpl;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern as audioDao.
     */
    @Override
    public final PictureDao pictureDao() {
        if (pictureDaoImpl != null) {
            return pictureDaoImpl;
        } else {
            synchronized(this) {
                if(pictureDaoImpl == null) {
                    pictureDaoImpl = new PictureDaoImpl(this);
                }
                return pictureDaoImpl;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern as audioDao.
     */
    @Override
    public final StickerDao stickerDao() {
        if (stickerDaoImpl != null) {
            return stickerDaoImpl;
        } else {
            synchronized(this) {
                if(stickerDaoImpl == null) {
                    stickerDaoImpl = new StickerDaoImpl(this);
                }
                return stickerDaoImpl;
            }
        }
    }

    /**
     * Same lazy, single-instance pattern as audioDao.
     */
    @Override
    public final TagDao tagDao() {
        if (tagDaoImpl != null) {
            return tagDaoImpl;
        } else {
            synchronized(this) {
                if(tagDaoImpl == null) {
                    tagDaoImpl = new TagDaoImpl(this);
                }
                return tagDaoImpl;
            }
        }
    }
}
