package app.util

import androidx.annotation.NonNull
import ads.action.EventReporter as Analytics
import ads.loader.EventCallback

/**
 * 事件回调实现。
 *
 * 通过 EventCallback 收到的事件转发到 Analytics 埋点系统。
 */
class EventReporter : EventCallback {

    override fun onEvent(@NonNull eventKey: String) {
        Analytics.track(eventKey)
    }
}
