package app.api

import IxveTor.DataCallback
import android.os.Looper
import android.util.Base64
import app.net2.ServerClock
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

@RunWith(RobolectricTestRunner::class)
class RemoteDataViewModelTest {
    private val calls = mutableListOf<String>()

    /** The view model with a callback that notes each answer in [calls]. */
    private fun viewModel() = RemoteDataViewModel(StartState.attach()).apply {
        setHttpState(object : DataCallback<Unit> {
            override fun onSuccess(data: Unit?) { calls += "ok" }
            override fun fail() { calls += "fail" }
        })
    }

    /** Both servers' addresses are hidden: the fuel prices' request fails, nothing is kept and the callback
     *  is told it failed; the clock keeps its zero offset. */
    @Test
    fun requestsFailAtTheirHiddenAddresses() {
        val vm = viewModel()
        vm.loadData()
        ServerClock.refreshIfStale(true)
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<RegionStat>(), vm.parseItems())
        assertEquals(listOf("fail"), calls)
        assertEquals(0L, ServerClock.serverOffset)
        assertTrue(System.currentTimeMillis() - ServerClock.getServerTimeMillis() in 0..1)
    }

    /** An answer with code 200 keeps its Base64 payload decoded; another code or no JSON fails. The answer's
     *  keys are hidden (ApiResponse.kt), so code and payload are read from one value. */
    @Test
    fun answersAreDecodedAndKept() = runBlocking {
        val vm = viewModel()
        val collector = vm.ResponseCollector()
        collector.emit("""{"": 500}""")
        collector.emit("not json")
        collector.emit("""{"": 200}""")
        assertEquals(listOf("fail", "fail", "ok"), calls)
        assertEquals(String(Base64.decode("200", 0)), vm.readCachedJson())
    }
}
