package app.reward.dialog

import app.reward.TaskHandler

/** Turns a coin count into the amount shown to the user: coins divided by the handler's multiplier. */
object ValueScaler {

    fun scale(handler: TaskHandler, value: Number): Float = value.toFloat() / handler.multiplier
}
