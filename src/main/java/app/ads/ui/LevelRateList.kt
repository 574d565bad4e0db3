/*
 * Wraps LevelRate entries; parseItemList builds it from a JSON array.
 */
package app.ads.ui

data class LevelRateList(val items: List<LevelRate>)
