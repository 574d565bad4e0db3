// Stands in for the toast library's style (Toaster's IToastStyle): where a toast stands on the screen.
package toaststyle

class ToastConfig {
    var gravity: Int = 0
    var xOffset: Int = 0
    var yOffset: Int = 0
    var horizontalMargin: Float = 0f
    var verticalMargin: Float = 0f
}
