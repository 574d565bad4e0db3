/*
 * Immutable holder for one string, which is allowed to be null.
 */
package app.foregroundservice

class DataPayload(val data:String?)
