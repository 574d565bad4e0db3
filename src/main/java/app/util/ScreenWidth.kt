package app.util

import android.content.Context
import app.display.ScreenUtils

/** The screen's width in pixels, asked of the context. */
fun Context.getScreenWidth(): Int = ScreenUtils.getScreenWidth(this)
