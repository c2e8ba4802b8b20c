/*
 * Opens one shared Room database stored in the file diaryDB, exposes its eight DAOs, and upgrades
 * older files to schema version 7 through a chain of six migrations. getDatabase stores a
 * PreferencesHelper before it does anything else, because the 3-to-4 migration reads the user's
 * font from it while Room opens an old file. The volatile instance field is the only cache, so
 * clearing it makes the next getDatabase call build a new database object.
 */
package com.lannero.diary.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.backup.PreferencesHelper
import app.data.dao.AudioDao
import app.data.dao.DiaryTaskRunnable
import app.data.dao.NoteDao
import app.data.dao.NoteTagDao
import app.data.dao.PictureDao
import app.data.dao.TagDao
import java.util.Locale
import notebackground.NoteBackgroundDao
import notetextcolor.NoteTextColorDao
import sticker.StickerDao

/**
 * Room generates the body of each abstract DAO accessor when the database is built.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun audioDao(): AudioDao
    abstract fun noteBackgroundDao(): NoteBackgroundDao
    abstract fun noteDao(): NoteDao
    abstract fun noteTagDao(): NoteTagDao
    abstract fun noteTextColorDao(): NoteTextColorDao
    abstract fun pictureDao(): PictureDao
    abstract fun stickerDao(): StickerDao
    abstract fun tagDao(): TagDao

    companion object {
        /**
         * The open database getDatabase hands out. A restore that copies a backup over diaryDB sets
         * it to null, so the next getDatabase opens the restored file.
         */
        @Volatile var instance: AppDatabase? = null

        /**
         * The same field as instance, under the name the restore code uses.
         */
        var finalModelInstance: AppDatabase?
            get() = instance
            set(value) { instance = value }
        /**
         * Only MIGRATION3To4 reads this; because it is lateinit, running that migration before any
         * getDatabase call would throw.
         */
        lateinit var preferencesHelper: PreferencesHelper

        @JvmStatic
        fun getDatabase(context: Context): AppDatabase {
            // This is set on every call, even when an instance already exists, so it always holds
            // the latest context.
            preferencesHelper = PreferencesHelper(context)
            // Double-checked locking: the volatile read skips the lock on the common path, and the
            // second check inside synchronized stops two threads that both saw null from building
            // two databases.
            return instance ?: synchronized(this) {
                // Room runs the migrations in version order, so a file at version 4 goes through
                // 4→5, 5→6 and 6→7. Each created table must match Room's entity schema, or opening
                // fails validation. TRUNCATE journaling keeps committed data in the diaryDB file
                // itself rather than in a -wal side file.
                instance ?: Room.databaseBuilder(
                        context.applicationContext, AppDatabase::class.java, "diaryDB")
                    .addCallback(object : RoomDatabase.Callback() {
                        // Room calls onCreate only when diaryDB is created fresh, not when an
                        // existing file is opened or migrated; the runnable then runs on its own
                        // thread.
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            Thread(DiaryTaskRunnable(0, context)).start()
                        }
                    })
                    .addMigrations(MIGRATION_1_2, MIGRATION2To3, MIGRATION3To4,
                                   MIGRATION4To5, MIGRATION5To6, MIGRATION6To7)
                    .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
        }

        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE tags (id INTEGER NOT NULL, text TEXT NOT NULL, color INTEGER NOT NULL, PRIMARY KEY(id))")
                database.execSQL(
                    "CREATE TABLE noteTags (id INTEGER NOT NULL, noteId INTEGER NOT NULL, tagId INTEGER NOT NULL, PRIMARY KEY(id))")
            }
        }
        val MIGRATION2To3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE audio (id INTEGER NOT NULL, noteId INTEGER NOT NULL, path TEXT NOT NULL, PRIMARY KEY(id))")
            }
        }
        val MIGRATION3To4: Migration = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column default comes from the stored font name, lowercased with spaces
                // turned into underscores, so a name such as "Open Sans" becomes open_sans.
                database.execSQL(
                    "ALTER TABLE notes ADD COLUMN font TEXT NULL DEFAULT " + (preferencesHelper.getFont().name).lowercase(
                        Locale.ROOT).replace(" ", "_"))
            }
        }
        val MIGRATION4To5: Migration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE noteBackground (id INTEGER NOT NULL, noteId INTEGER NOT NULL, backgroundName TEXT NOT NULL, PRIMARY KEY(id))")
            }
        }
        val MIGRATION5To6: Migration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE noteTextColor (id INTEGER NOT NULL, noteId INTEGER NOT NULL, textColor TEXT NOT NULL, PRIMARY KEY(id))")
            }
        }
        val MIGRATION6To7: Migration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE stickers (id INTEGER NOT NULL, noteId INTEGER NOT NULL, name TEXT NOT NULL, rotation REAL NOT NULL, translationX REAL NOT NULL, translationY REAL NOT NULL, scaleX REAL NOT NULL, scaleY REAL NOT NULL, drawableScale REAL NOT NULL, PRIMARY KEY(id))")
            }
        }
    }
}
