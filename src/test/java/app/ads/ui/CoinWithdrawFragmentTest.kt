package app.ads.ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState
import java.lang.reflect.Proxy

/** The cash-out dialog lists the stored withdraw options. The options' database is named by a hidden string
 *  (Room refuses it), so the test puts a store of its own behind the holder's dao. */
@RunWith(RobolectricTestRunner::class)
class CoinWithdrawFragmentTest {
    @Test
    fun eachStoredListReplacesTheRows() {
        StartState.attach()
        val stored = MutableStateFlow((1..3).map { WithdrawItem(it, 5000, 5000, "a_$it", 2, 0, false, true, false, false) })
        val dao = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WithdrawItemDao::class.java)) { _, _, _ -> stored }
        val lazyDao = WithdrawDatabaseHolder::class.java.getDeclaredField("daoLazy\$delegate").apply { isAccessible = true }.get(null)
        lazyDao.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazyDao, dao)
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        val dialog = CoinWithdrawFragment().also { it.showNow(fm, "withdraw") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, dialog.binding.recyclerView.adapter!!.itemCount)
        stored.value = stored.value + WithdrawItem(4, 10000, 10000, "a_4", 2, 0, false, true, false, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, dialog.binding.recyclerView.adapter!!.itemCount)
    }
}
