/*
 * Gives subclasses one onMessage overload per event type, each with an empty default body, so a
 * channel overrides only the events it handles. The named onX methods are fixed entry points that
 * forward their event to an overload. Kotlin picks the overload from the parameter's static type,
 * so each entry point reaches exactly one onMessage.
 */
package app.ads2

import app.foregroundservice.ConnectionFlag
import app.foregroundservice.DataPayload
import app.foregroundservice.EmptyHolderFive
import app.foregroundservice.EmptyHolderFour
import app.foregroundservice.EmptyHolderOne
import app.foregroundservice.EmptyHolderThree
import app.foregroundservice.EmptyHolderTwo
import app.foregroundservice.ForegroundFlag
import app.foregroundservice.LabelPayload
import app.foregroundservice.PowerFlag
import app.foregroundservice.PresenceFlag
import app.foregroundservice.TextPayload
import app.foregroundservice.WifiFlag

/** A receiver of the system events ObserverRegistrar takes off the event bus; a channel handles the ones it cares about. */
abstract class AbstractChannel {
    /**
     * The default does nothing, so an event a subclass does not override is dropped silently.
     */
    open fun onMessage(message: PowerFlag) {}
    open fun onMessage(message: PresenceFlag) {}
    open fun onMessage(message: ForegroundFlag) {}
    open fun onMessage(message: EmptyHolderOne) {}
    open fun onMessage(message: EmptyHolderTwo) {}
    open fun onMessage(message: EmptyHolderThree) {}
    open fun onMessage(message: EmptyHolderFour) {}
    open fun onMessage(message: EmptyHolderFive) {}
    open fun onMessage(message: DataPayload) {}
    open fun onMessage(message: TextPayload) {}
    open fun onMessage(message: LabelPayload) {}
    open fun onMessage(message: WifiFlag) {}
    open fun onMessage(message: ConnectionFlag) {}

    /**
     * Kotlin members are final unless marked open, so subclasses cannot change this routing.
     * Overriding onMessage is the only hook.
     */
    fun onPowerFlag(event: PowerFlag) = onMessage(event)
    fun onPresenceFlag(event: PresenceFlag) = onMessage(event)
    fun onForegroundFlag(event: ForegroundFlag) = onMessage(event)
    fun onEmptyHolderOne(event: EmptyHolderOne) = onMessage(event)
    fun onEmptyHolderTwo(event: EmptyHolderTwo) = onMessage(event)
    fun onEmptyHolderThree(event: EmptyHolderThree) = onMessage(event)
    fun onEmptyHolderFour(event: EmptyHolderFour) = onMessage(event)
    fun onEmptyHolderFive(event: EmptyHolderFive) = onMessage(event)
    fun onDataPayload(event: DataPayload) = onMessage(event)
    fun onTextPayload(event: TextPayload) = onMessage(event)
    fun onLabelPayload(event: LabelPayload) = onMessage(event)
    fun onWifiFlag(event: WifiFlag) = onMessage(event)
    fun onConnectionFlag(event: ConnectionFlag) = onMessage(event)
}
