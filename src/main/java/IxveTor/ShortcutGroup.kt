/*
 * Pairs a version number with a nullable list whose entries may themselves be null.
 */
package IxveTor

data class ShortcutGroup(val version: Int, val shortcuts: List<ShortcutItem?>?)
