/*
 * When an activity is ready, publishes a Coin built from the balance's coin value to the located
 * EventBus, keyed by Coin's class name.
 */
package app.ads.ui

import IxveTor.ActivityListener
import eventbus.EventBus
import eventbus.ServiceLocator
import androidx.fragment.app.FragmentActivity

class AdTaskRegistrar(private val coinBalance: CoinBalance) : ActivityListener {

    override fun onActivityReady(activity: FragmentActivity) {
        val coin = Coin(coinBalance.coin)
        ServiceLocator.getInstance((EventBus::class.java)).put((Coin::class.java.getName()), coin, 0L)
    }
}
