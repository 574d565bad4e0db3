// Stand-in for PictureSelector's PictureSelectionConfig (com.luck.picture.lib.config): one selection's settings
// and the picker's image engine.
package com.luck.picture.lib.config

import engine.RatingCalculator

class PictureSelectionConfig(val chooseMode: Int) {
    var selectionMode = 2
    var displayCamera = true

    companion object {
        @JvmField
        var imageEngine: RatingCalculator? = null
    }
}
