// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity): one picked file and its path.
package com.luck.picture.lib.entity

class LocalMedia(val path: String)
