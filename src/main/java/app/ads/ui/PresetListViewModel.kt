/*
 * Holds a list of strings in a state flow that observers can watch, and starts it with a fixed
 * default list. Each of the sixteen defaults comes from a Strings.StringDecoder.decode call, and
 * the list is built once, on first access.
 */
package app.ads.ui

import IxveTor.BaseViewModel
import android.app.Application
import app.util.StringDecoder as Strings
import kotlinx.coroutines.flow.MutableStateFlow

class PresetListViewModel : BaseViewModel {
    val items: MutableStateFlow<List<String>>
    /**
     * This is first read in the constructor. That works because the lazy delegate is created by
     * this property's initializer, which runs before the constructor body.
     */
    val defaultItems: List<String> by lazy {
        listOf(
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", ""),
            Strings.StringDecoder.decode("", "")
        )
    }

    constructor(application: Application) : super(application) {
        val itemsDeferred: MutableStateFlow<List<String>> = MutableStateFlow(defaultItems)
        items = itemsDeferred
    }
}
