package com.app.mobile.ui.core

import envcheck.AppInfo

/** The region code that picks the progress dialog of BaseHintActivity; read as TaskDialogs.getRegionCode() reads it. */
val regionCode: String?
    get() = AppInfo.getValue()
