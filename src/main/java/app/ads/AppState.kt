/*
 * Holds one shared start flag, readable under two property names.
 */
package app.ads

object AppState {
    var isStart: Boolean = false
    var started by this::isStart
}
