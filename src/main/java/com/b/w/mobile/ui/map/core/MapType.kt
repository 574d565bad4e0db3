package com.b.w.mobile.ui.map.core

/** The map's layer: the standard map, satellite images, or the navigation style. */
enum class MapType { Normal, Satellite, Navi }
