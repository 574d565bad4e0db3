/*
 * Immutable holder for one label string, which is allowed to be null.
 */
package app.foregroundservice

class LabelPayload(val label:String?)
