/*
 * Holds a list of TabItem in a state flow that starts empty. loadItems picks one of two four-title
 * lists and turns it into items through the factory.
 */
package app.quiz

import android.app.Application
import ad.banner.DeviceChecker
import IxveTor.BaseViewModel
import app.build.BuildFlags
import app.util.StringDecoder
import app.quiz.FunctionItemFactory as TabItemFactory
import kotlinx.coroutines.flow.MutableStateFlow

class PrivacyViewModel(application: Application) : BaseViewModel(application) {

    val items: MutableStateFlow<List<TabItem>> = MutableStateFlow(emptyList())

    fun loadItems() {
        val titles =
            if (BuildFlags.isEnabled() && !DeviceChecker.isDetected()) {
                listOf(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                )
            } else {
                listOf(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                )
            }
        items.value = TabItemFactory.create(titles)
    }
}
