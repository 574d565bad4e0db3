package com.b.w.mobile.ui.crossword.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.crossword.seed.WordDao
import app.crossword.seed.WordEntity

// The word bank, copied from a prepackaged asset (app.crossword.seed.DatabaseSeeder).
@Database(entities = [WordEntity::class], version = 1, exportSchema = false)
abstract class WordDatabase : RoomDatabase() {
    abstract fun wordDao(): WordDao
}
