package app.quiz

import android.app.Application
import IxveTor.BaseViewModel
import app.util.StringDecoder

/** The protocol pages the quiz tab lists (name, icon, text), opened in DetailActivity. */
class FunctionViewModel(application: Application) : BaseViewModel(application) {

    val items: List<ProtocolInfo> = listOf(
        ProtocolInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        ProtocolInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")),
    )
}
