/*
 * Checks that CounterViewModel starts at 30 with auto-flip on. It also checks that two decrements
 * and turning flop off persist: a second view model on the same application reads 28 and false.
 */
package app.flop

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StartState

@RunWith(RobolectricTestRunner::class)
class CounterViewModelTest {

    @Test
    fun thirtyFlipsAKeptCountAndTheAutoFlipSwitch() {
        val vm = CounterViewModel(StartState.attach())
        assertEquals(30 to true, vm.countFlow.value to vm.flopFlow.value)
        vm.decrementCount()
        vm.decrementCount()
        vm.setFlopped(false)
        val again = CounterViewModel(StartState.attach())
        assertEquals(28 to false, again.countFlow.value to again.flopFlow.value)
    }
}
