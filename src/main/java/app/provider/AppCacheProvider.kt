/*
 * Content provider that serves to capture the application context at startup. Android creates
 * providers before Application.onCreate, and onCreate passes the context to the ContextHolder
 * singleton.
 */
package app.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class AppCacheProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        ContextHolder.getInstance().setContext(context!!)
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Every data operation is a stub that returns null or zero, so the provider exposes no
        // data.
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
