package com.b.w.mobile.ui.gchat.simple.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.chat.home.GroupMessage
import app.dao.MessageDao

// The group-chat messages, copied from a prepackaged asset (app.dao.DbAssetLoader).
@Database(entities = [GroupMessage::class], version = 1, exportSchema = false)
abstract class MessageDatabase : RoomDatabase() {
    abstract fun messageDao(): MessageDao
}
