package app.permission

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object AppContextHolder {
    private var _context: Context? = null
    var context: Context
        get() = _context!!
        set(value) {
            _context = value
        }
}
