/*
 * An immutable value that holds one string flag, compared by its content.
 */
package app.ads.ui

data class StatusFlag(val flag: String)
