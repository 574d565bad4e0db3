/*
 * Builds the mode list once on first access, in walk, transit, drive order.
 */
@file:JvmName("ModeRegistry")

package app.location

/** 出行方式注册表。 */
val modes: List<TravelMode> by lazy {
    listOf(TravelMode.WalkMode, TravelMode.TransitMode, TravelMode.DriveMode)
}
