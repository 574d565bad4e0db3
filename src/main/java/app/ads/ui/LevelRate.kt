/*
 * Holds a level number with its count and a rate kept as text.
 */
package app.ads.ui

data class LevelRate(val level: Int, val cnt: Int, val rate: String)
