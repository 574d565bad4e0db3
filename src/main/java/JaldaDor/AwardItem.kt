/*
 * Pairs a drawable resource with a string resource for one award entry.
 */
package JaldaDor

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class AwardItem(
    @DrawableRes val iconRes: Int,
    @StringRes val textRes: Int
)
