/*
 * Declares a Room database with one QuestionAnswer table and no exported schema, reached through
 * getQaDao.
 */
package com.app.mobile.ui.qa.db

import app.qa.db.QuestionAnswer
import app.qa.db.QuestionAnswerDao

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [QuestionAnswer::class], version = 1, exportSchema = false)
abstract class QADatabase : RoomDatabase() {
    abstract fun getQaDao(): QuestionAnswerDao
}
