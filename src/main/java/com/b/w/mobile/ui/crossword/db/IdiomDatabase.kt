package com.b.w.mobile.ui.crossword.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.crossword.seed.IdiomDao
import app.crossword.seed.IdiomEntity

// The idiom bank, copied from a prepackaged asset (app.crossword.seed.DatabaseSeeder).
@Database(entities = [IdiomEntity::class], version = 1, exportSchema = false)
abstract class IdiomDatabase : RoomDatabase() {
    abstract fun getIdiomDao(): IdiomDao

    fun idiomDao() = getIdiomDao()
}
