/*
 * Holds one process-wide switch for sending keys, off until code sets it.
 */
package app.flags

object FeatureFlags {
    var sendKeysEnabled: Boolean = false
}
