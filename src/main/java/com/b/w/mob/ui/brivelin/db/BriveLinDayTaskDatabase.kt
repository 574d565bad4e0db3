package com.b.w.mob.ui.brivelin.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.brivelin.data.BriveLinDayTask
import app.brivelin.data.ScheduleDao

// The novice-award task database, copied from a prepackaged asset (BriveLinSeedLoader).
@Database(entities = [BriveLinDayTask::class], version = 1, exportSchema = false)
abstract class BriveLinDayTaskDatabase : RoomDatabase() {
    abstract fun scheduleDao(): ScheduleDao
}
