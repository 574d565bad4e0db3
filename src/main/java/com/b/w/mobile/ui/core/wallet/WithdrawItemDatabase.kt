package com.b.w.mobile.ui.core.wallet

import androidx.room.Database
import androidx.room.RoomDatabase
import app.ads.ui.WithdrawItem
import app.ads.ui.WithdrawItemDao

// The database of withdraw options; WithdrawItemDatabase_Impl is its Room implementation.
@Database(entities = [WithdrawItem::class], version = 1, exportSchema = false)
abstract class WithdrawItemDatabase : RoomDatabase() {
    abstract fun withdrawItemDao(): WithdrawItemDao
}
