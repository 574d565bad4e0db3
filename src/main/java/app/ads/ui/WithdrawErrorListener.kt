/*
 * Callback reporting a failed withdrawal with its result and message.
 */
package app.ads.ui

interface WithdrawErrorListener {

    fun onWithdrawError(withdrawErrorCode: WithdrawResult,msg:String)
}
