package com.app.mobile.ui.qa

import android.content.Intent
import app.qa.PassTimesConfig
import app.qa.QaViewModel
import app.util.StringDecoder
import com.app.mobile.ui.core.FragmentHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StartState

@RunWith(RobolectricTestRunner::class)
class QuizFragmentTest {

    // Nothing in the tree opens the page; its host does. QaDatabaseSource.initialize names the database by a
    // hidden string and Room refuses an empty name, so the page stops before its first question.
    @Test
    fun thePageStopsAtTheHiddenDatabaseName() {
        val intent = Intent(StartState.attach(), FragmentHostActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), QuizFragment::class.java.name)
        assertThrows(IllegalArgumentException::class.java) { Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup() }
    }

    @Test
    fun theQuestionFollowsTheSavedCounter() {
        val vm = QaViewModel(StartState.attach())
        vm.setQaConfig(PassTimesConfig(5))
        assertEquals(1, vm.passTimesState.value)
        vm.increaseCount()  // its question lookup then stops at the unopened database
        vm.increaseCount()
        assertEquals(3, vm.passTimesState.value)
        val again = QaViewModel(StartState.attach())
        again.setQaConfig(PassTimesConfig(5))
        assertEquals(3, again.passTimesState.value)
    }
}
