/*
 * Implements the Room database for a diary's eight tables: notes, pictures, tags, noteTags, audio,
 * noteBackground, noteTextColor and stickers. createOpenHelper wraps a RoomOpenHelper delegate
 * that creates, drops and validates those tables at schema version 7. It then builds a
 * SupportSQLiteOpenHelper through the factory held in the DatabaseConfiguration. Each DAO getter
 * builds one DAO implementation bound to this database on first use and caches it in a volatile
 * field. The same table list appears in the create, drop, validate, clear, invalidation-tracker
 * and type-converter code, so a table change must be made in all of them together, and the
 * identity hash must be kept in step.
 */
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

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import errors.text.MigrationErrors;

import keys.values.StringKeys;


import notebackground.NoteBackgroundDao;
import notebackground.NoteBackgroundDaoImpl;

import notetextcolor.NoteTextColorDao;
import notetextcolor.NoteTextColorDaoImpl;


import schema.messages.SchemaMessages;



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
 * Room uses this class as the concrete database; every override below either describes the fixed
 * schema or hands out DAOs that run their SQL against this instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field stays null until its getter is first called. The field is volatile so that a
     * DAO assigned inside the lock is seen fully built by threads that read it without taking the
     * lock.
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
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate is built with schema version 7, followed by an identity hash and a legacy
        // hash. RoomOpenHelper compares the hash stored in room_master_table with the first string
        // to detect a schema change, so that string must stay equal to the value createAllTables
        // inserts.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(7) {
            // The list RoomDatabase keeps as mCallbacks: both are the configuration's callbacks.
            final List<androidx.room.RoomDatabase.Callback> callbacks = config.callbacks;

            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS lets this run over tables that already exist without error. font
                // is the only column in the schema without NOT NULL, and onValidateSchema expects
                // exactly that nullability. No table declares a foreign key, so the database does
                // not remove rows that point at a note through noteId when that note is deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `mood` INTEGER NOT NULL, `has_picture` INTEGER NOT NULL, `font` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `pictures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `path` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `color` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `noteTags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `audio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `path` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `noteBackground` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `backgroundName` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `noteTextColor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `textColor` TEXT NOT NULL)");
                // Sticker placement is stored as seven REAL columns, all NOT NULL, so every
                // sticker row must carry every transform value.
                db.execSQL("CREATE TABLE IF NOT EXISTS `stickers` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noteId` INTEGER NOT NULL, `name` TEXT NOT NULL, `translationX` REAL NOT NULL, `translationY` REAL NOT NULL, `scaleX` REAL NOT NULL, `scaleY` REAL NOT NULL, `rotation` REAL NOT NULL, `drawableScale` REAL NOT NULL)");
                // room_master_table holds the identity hash that RoomOpenHelper checks on open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one row, even when this runs more
                // than once.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8ab45f00cca0ccaeeb9a972b140284b7')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Only the eight entity tables are dropped. room_master_table stays and is
                // overwritten by the INSERT OR REPLACE the next time createAllTables runs.
                db.execSQL("DROP TABLE IF EXISTS `notes`");
                db.execSQL("DROP TABLE IF EXISTS `pictures`");
                db.execSQL("DROP TABLE IF EXISTS `tags`");
                db.execSQL("DROP TABLE IF EXISTS `noteTags`");
                db.execSQL("DROP TABLE IF EXISTS `audio`");
                db.execSQL("DROP TABLE IF EXISTS `noteBackground`");
                db.execSQL("DROP TABLE IF EXISTS `noteTextColor`");
                db.execSQL("DROP TABLE IF EXISTS `stickers`");
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        callbacks.get(_i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                // Runs only when the database file is first created, after createAllTables, and
                // passes the database to every configured callback in list order.
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        callbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is assigned first so that the invalidation tracker set up on the next
                // line, and any callback that goes through this database, find it open.
                mDatabase = db;
                // Prepares change tracking for the tables named in createInvalidationTracker; it
                // must run before callbacks that may register observers.
                internalInitInvalidationTracker(db);
                if (callbacks != null) {
                    for (int _i = 0, _size = callbacks.size(); _i < _size; _i++) {
                        callbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
                // Runs only after migrations have been applied. DBUtil removes Room's
                // full-text-search sync triggers from the migrated database.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Builds the expected layout of notes. Each Column takes a name, type, not-null
                // flag, primary-key position, default value and origin. For example, id has key
                // position 1 while the other columns have 0, and font has not-null false, matching
                // its CREATE statement. The result is compared with what TableInfo.read finds in
                // the file.
                final HashMap<String, TableInfo.Column> _columnsNotes = new HashMap<String, TableInfo.Column>(7);
                _columnsNotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsNotes.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                _columnsNotes.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsNotes.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                _columnsNotes.put("mood", new TableInfo.Column("mood", "INTEGER", true, 0, null, 1));
                _columnsNotes.put("has_picture", new TableInfo.Column("has_picture", "INTEGER", true, 0, null, 1));
                _columnsNotes.put("font", new TableInfo.Column("font", "TEXT", false, 0, null, 1));
                // Empty sets declare that the notes table has no foreign keys and no indices.
                final HashSet _foreignKeysNotes = new HashSet<>(0);
                final HashSet _indicesNotes = new HashSet<>(0);
                final TableInfo _infoNotes = new TableInfo("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);
                final TableInfo _existingNotes = TableInfo.read(db, "notes");
                // Validation stops at the first table that differs, so a broken notes table hides
                // any mismatch in the tables checked after it.
                if (!_infoNotes.equals(_existingNotes)) {
                    // The message prefix comes from MigrationErrors.migrationError, placed ahead
                    // of the expected layout and followed by the found layout.
                    return new RoomOpenHelper.ValidationResult(false, MigrationErrors.migrationError + _infoNotes + "\n"
                            + " Found:\n" + _existingNotes);
                }
                final HashMap<String, TableInfo.Column> _columnsPictures = new HashMap<String, TableInfo.Column>(3);
                // The type of id comes from StringKeys.primaryColumnType, not a literal.
                // Validation of pictures passes only if that constant agrees with the type
                // TableInfo.read reports for a column created as INTEGER.
                _columnsPictures.put("id", new TableInfo.Column("id", StringKeys.primaryColumnType, true, 1, null, 1));
                _columnsPictures.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 0, null, 1));
                _columnsPictures.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysPictures = new HashSet<>(0);
                final HashSet _indicesPictures = new HashSet<>(0);
                final TableInfo _infoPictures = new TableInfo("pictures", _columnsPictures, _foreignKeysPictures, _indicesPictures);
                final TableInfo _existingPictures = TableInfo.read(db, "pictures");
                if (!_infoPictures.equals(_existingPictures)) {
                    // The mismatch message names the table and its entity class, then shows the
                    // expected and found layouts so the differing column can be spotted.
                    return new RoomOpenHelper.ValidationResult(false, "pictures(com.lannero.diary.model.Picture).\n"
                            + " Expected:\n" + _infoPictures + "\n"
                            + " Found:\n" + _existingPictures);
                }
                // tags, noteTags, audio, noteBackground and noteTextColor each follow the same
                // three-column pattern: an INTEGER key at position 1 plus two NOT NULL data
                // columns.
                final HashMap<String, TableInfo.Column> _columnsTags = new HashMap<String, TableInfo.Column>(3);
                _columnsTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTags.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
                _columnsTags.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysTags = new HashSet<>(0);
                final HashSet _indicesTags = new HashSet<>(0);
                final TableInfo _infoTags = new TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags);
                final TableInfo _existingTags = TableInfo.read(db, "tags");
                if (!_infoTags.equals(_existingTags)) {
                    return new RoomOpenHelper.ValidationResult(false, "tags(com.lannero.diary.model.Tag).\n"
                            + " Expected:\n" + _infoTags + "\n"
                            + " Found:\n" + _existingTags);
                }
                final HashMap<String, TableInfo.Column> _columnsNoteTags = new HashMap<String, TableInfo.Column>(3);
                _columnsNoteTags.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsNoteTags.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 0, null, 1));
                _columnsNoteTags.put("tagId", new TableInfo.Column("tagId", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysNoteTags = new HashSet<>(0);
                final HashSet _indicesNoteTags = new HashSet<>(0);
                final TableInfo _infoNoteTags = new TableInfo("noteTags", _columnsNoteTags, _foreignKeysNoteTags, _indicesNoteTags);
                final TableInfo _existingNoteTags = TableInfo.read(db, "noteTags");
                if (!_infoNoteTags.equals(_existingNoteTags)) {
                    return new RoomOpenHelper.ValidationResult(false, "noteTags(com.lannero.diary.model.NoteTag).\n"
                            + " Expected:\n" + _infoNoteTags + "\n"
                            + " Found:\n" + _existingNoteTags);
                }
                final HashMap<String, TableInfo.Column> _columnsAudio = new HashMap<String, TableInfo.Column>(3);
                _columnsAudio.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAudio.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 0, null, 1));
                _columnsAudio.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysAudio = new HashSet<>(0);
                final HashSet _indicesAudio = new HashSet<>(0);
                final TableInfo _infoAudio = new TableInfo("audio", _columnsAudio, _foreignKeysAudio, _indicesAudio);
                final TableInfo _existingAudio = TableInfo.read(db, "audio");
                if (!_infoAudio.equals(_existingAudio)) {
                    return new RoomOpenHelper.ValidationResult(false, "audio(com.lannero.diary.model.Audio).\n"
                            + " Expected:\n" + _infoAudio + "\n"
                            + " Found:\n" + _existingAudio);
                }
                final HashMap<String, TableInfo.Column> _columnsNoteBackground = new HashMap<String, TableInfo.Column>(3);
                _columnsNoteBackground.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsNoteBackground.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 0, null, 1));
                _columnsNoteBackground.put("backgroundName", new TableInfo.Column("backgroundName", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysNoteBackground = new HashSet<>(0);
                final HashSet _indicesNoteBackground = new HashSet<>(0);
                final TableInfo _infoNoteBackground = new TableInfo("noteBackground", _columnsNoteBackground, _foreignKeysNoteBackground, _indicesNoteBackground);
                final TableInfo _existingNoteBackground = TableInfo.read(db, "noteBackground");
                if (!_infoNoteBackground.equals(_existingNoteBackground)) {
                    return new RoomOpenHelper.ValidationResult(false, "noteBackground(com.lannero.diary.database.NoteBackground.NoteBackground).\n"
                            + " Expected:\n" + _infoNoteBackground + "\n"
                            + " Found:\n" + _existingNoteBackground);
                }
                final HashMap<String, TableInfo.Column> _columnsNoteTextColor = new HashMap<String, TableInfo.Column>(3);
                _columnsNoteTextColor.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsNoteTextColor.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 0, null, 1));
                _columnsNoteTextColor.put("textColor", new TableInfo.Column("textColor", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysNoteTextColor = new HashSet<>(0);
                final HashSet _indicesNoteTextColor = new HashSet<>(0);
                final TableInfo _infoNoteTextColor = new TableInfo("noteTextColor", _columnsNoteTextColor, _foreignKeysNoteTextColor, _indicesNoteTextColor);
                final TableInfo _existingNoteTextColor = TableInfo.read(db, "noteTextColor");
                if (!_infoNoteTextColor.equals(_existingNoteTextColor)) {
                    // This message takes its prefix from SchemaMessages.tableMismatch rather than
                    // an inline table name.
                    return new RoomOpenHelper.ValidationResult(false, SchemaMessages.tableMismatch + _infoNoteTextColor + "\n"
                            + " Found:\n" + _existingNoteTextColor);
                }
                // stickers is the widest table, with nine columns, so the map is sized to 9.
                final HashMap<String, TableInfo.Column> _columnsStickers = new HashMap<String, TableInfo.Column>(9);
                // The map key is "id", but the column name comes from
                // AppStrings.primaryColumnName. TableInfo compares column names, so the constant
                // must equal the name read back from the file.
                _columnsStickers.put("id", new TableInfo.Column(AppStrings.primaryColumnName, "INTEGER", true, 1, null, 1));
                _columnsStickers.put("noteId", new TableInfo.Column("noteId", "INTEGER", true, 0, null, 1));
                _columnsStickers.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsStickers.put("translationX", new TableInfo.Column("translationX", "REAL", true, 0, null, 1));
                _columnsStickers.put("translationY", new TableInfo.Column("translationY", "REAL", true, 0, null, 1));
                _columnsStickers.put("scaleX", new TableInfo.Column("scaleX", "REAL", true, 0, null, 1));
                _columnsStickers.put("scaleY", new TableInfo.Column("scaleY", "REAL", true, 0, null, 1));
                _columnsStickers.put("rotation", new TableInfo.Column("rotation", "REAL", true, 0, null, 1));
                _columnsStickers.put("drawableScale", new TableInfo.Column("drawableScale", "REAL", true, 0, null, 1));
                final HashSet _foreignKeysStickers = new HashSet<>(0);
                final HashSet _indicesStickers = new HashSet<>(0);
                final TableInfo _infoStickers = new TableInfo("stickers", _columnsStickers, _foreignKeysStickers, _indicesStickers);
                final TableInfo _existingStickers = TableInfo.read(db, "stickers");
                if (!_infoStickers.equals(_existingStickers)) {
                    // The prefix comes from ValidationMessages.stickersMismatch.
                    return new RoomOpenHelper.ValidationResult(false, ValidationMessages.stickersMismatch + _infoStickers + "\n"
                            + " Found:\n" + _existingStickers);
                }
                // Reached only when all eight tables match their expected layouts; a valid result
                // carries no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8ab45f00cca0ccaeeb9a972b140284b7", "81650be9ed85e25a0358ca544be29d7e");
        final Context context = config.context;
        final String name = config.name;
        // A context is required to build the SQLite configuration. The name is passed through
        // without any check.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Registering _openHelper as the callback routes the SQLite create, upgrade and open
        // events through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openHelper).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Room refuses to run this on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All eight deletes run in one transaction. If any one fails, setTransactionSuccessful
            // is skipped and endTransaction rolls all of them back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `notes`");
            _db.execSQL("DELETE FROM `pictures`");
            _db.execSQL("DELETE FROM `tags`");
            _db.execSQL("DELETE FROM `noteTags`");
            _db.execSQL("DELETE FROM `audio`");
            _db.execSQL("DELETE FROM `noteBackground`");
            _db.execSQL("DELETE FROM `noteTextColor`");
            _db.execSQL("DELETE FROM `stickers`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs whether or not the deletes succeeded, so the checkpoint and
            // VACUUM attempt happen in both cases.
            super.endTransaction();
            // A FULL checkpoint copies write-ahead-log pages into the main file before VACUUM
            // compacts it. The returned cursor is closed straight away because only its side
            // effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction. If the caller still holds an outer
            // transaction, the tables are emptied but the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The schema has no full-text-search shadow tables and no views, so both maps stay empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers can watch only the tables named here, and every table in createAllTables must
        // appear in this list for its changes to be reported.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notes","pictures","tags","noteTags","audio","noteBackground","noteTextColor","stickers");
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO interface maps to an empty list, which tells Room that none of them needs a
        // type converter supplied in the configuration.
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
     * Double-checked locking: the first check returns a cached DAO without locking. The second
     * check, inside synchronized(this), stops two threads from each building a DAO on the first
     * call, so one AudioDaoImpl exists per database instance.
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
     * Uses the same double-checked locking as audioDao, so only one NoteBackgroundDaoImpl is built
     * per database instance.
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
     * Uses the same double-checked locking, so every caller shares one NoteDaoImpl.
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
     * Uses the same double-checked locking, so every caller shares one NoteTagDaoImpl.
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
     * Uses the same double-checked locking, so every caller shares one NoteTextColorDaoImpl.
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
     * Uses the same double-checked locking, so every caller shares one PictureDaoImpl.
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
     * Uses the same double-checked locking, so every caller shares one StickerDaoImpl.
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
     * Uses the same double-checked locking, so every caller shares one TagDaoImpl.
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
