/*
 * Holds two fixed lists of five option items each: one pairs decoded labels with page drawables,
 * the other with banner drawables. Both are built once, when the view model is created.
 */
package com.app.mobile.ui.map

import android.app.Application
import IxveTor.BaseViewModel
import app.options.OptionItem
import app.util.StringDecoder

class AdViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Each label comes from StringDecoder.decode, and the icons run from first to fifth in list
     * order.
     */
    val pageItems = arrayListOf(
        OptionItem(StringDecoder.decode("", ""), R.drawable.ic_page_first),
        OptionItem(StringDecoder.decode("", ""), R.drawable.ic_page_second),
        OptionItem(StringDecoder.decode("", ""), R.drawable.ic_page_third),
        OptionItem(StringDecoder.decode("", ""), R.drawable.ic_page_fourth),
        OptionItem(StringDecoder.decode("", ""), R.drawable.ic_page_fifth)
    )

    /**
     * Built the same way as pageItems but with banner icons. As an ArrayList, any holder of the
     * view model can change it.
     */
    val bannerItems = arrayListOf(
        OptionItem(StringDecoder.decode("", ""), R.drawable.ic_banner_first),
        OptionItem(StringDecoder.decode("", ""), R.drawable.ic_banner_second),
        OptionItem(StringDecoder.decode("", ""), R.drawable.ic_banner_third),
        OptionItem(StringDecoder.decode("", ""), R.drawable.ic_banner_fourth),
        OptionItem(StringDecoder.decode("", ""), R.drawable.ic_banner_fifth)
    )
}
