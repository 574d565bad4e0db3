// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity): one picked file; B5963vvvvBv() is its path.
package com.luck.picture.lib.entity

class LocalMedia(private val path: String) {
    fun B5963vvvvBv(): String = path
}
