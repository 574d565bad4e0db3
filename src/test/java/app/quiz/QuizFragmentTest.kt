package app.quiz

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.util.StringDecoder
import com.app.mobile.ui.core.FragmentHostActivity
import java.time.Duration
import neo.android.ctscroge.tjb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StartState

/** The articles list (opened by its host with the fragment's class name, as nothing in the tree opens it):
 *  a tap opens the article in DetailActivity, whose back button closes it. The articles' texts are hidden. */
@RunWith(RobolectricTestRunner::class)
class QuizFragmentTest {

    @Test
    fun aTapOpensTheArticleAndBackClosesIt() {
        val intent = Intent(StartState.attach(), FragmentHostActivity::class.java)
            .putExtra(StringDecoder.decode("", ""), QuizFragment::class.java.name)
        val host = Robolectric.buildActivity(FragmentHostActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = host.findViewById<RecyclerView>(R.id.quizRecyclerView)!!
        assertEquals(2, list.childCount)
        list.getChildAt(1).performClick()
        val article = shadowOf(host).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, article.component!!.className)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, article).setup().get()
        detail.findViewById<android.view.View>(R.id.btnBack)!!.performClick()
        assertTrue(detail.isFinishing)
    }
}
