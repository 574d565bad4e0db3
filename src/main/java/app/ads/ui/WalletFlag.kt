/*
 * Holds a single non-null flag string.
 */
package app.ads.ui

data class WalletFlag(
    val flag: String,
)
