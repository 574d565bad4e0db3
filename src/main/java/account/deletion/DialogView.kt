/*
 * A contract of four no-argument callbacks, where the companion of Defaults offers static methods
 * that take a DialogView and do nothing.
 */
package account.deletion

interface DialogView {
    fun onShow()
    fun onDismiss2()
    fun isBroadcastEnabled()
    fun onDetach()

    class Defaults {
        companion object {
            @JvmStatic
            fun onAttachNoOp(dialogView: DialogView) {
            }

            @JvmStatic
            fun onDetachNoOp(dialogView: DialogView) {
            }
        }
    }
}
