/*
 * Turns function codes into tab items, one per code and in the same order, by passing each code
 * through the label, icon, background and fragment lookups. Each lookup compares the code with
 * decoded strings in order, so the first matching branch wins. A code that matches nothing gets 0
 * for the three ids and a MenuFragment.
 */
package app.quiz

import androidx.viewbinding.ViewBinding
import IxveTor.BaseBindingFragment
import app.util.StringDecoder as Strings
import com.app.mobile.ui.map.MapFragment
import neo.android.ctscroge.tjb.R

// 기능 코드는 인코딩된 문자열이며, 각 분기의 코드는 서로 다르다
object FunctionItemFactory {

    /** functionCode 리스트를 탭 아이템 리스트로 변환 */
    fun buildItems(functionCodeList: List<String>): List<TabItem> =
        functionCodeList.map { code ->
            TabItem(
                functionCode = code,
                label = labelFor(code),
                iconRes = iconFor(code),
                backgroundRes = backgroundFor(code),
                fragment = pickRenderer(code),
                type = typeOf(code)
            )
        }

    /**
     * Each call builds new fragment instances, because pickRenderer constructs one per code.
     */
    fun create(functionCodeList: List<String>): List<TabItem> = buildItems(functionCodeList)

    /** 기능 코드와 관계없이 항상 NORMAL */
    fun typeOf(functionName: String): MessageItem = MessageItem.NORMAL

    /**
     * Strings.decode runs again for each branch tried on every call, so one lookup can cost up to
     * four decodes.
     */
    fun labelFor(functionName: String): Int = when (functionName) {
        Strings.decode("", "") -> R.string.function_menu_label
        Strings.decode("", "") -> R.string.function_map_label
        Strings.decode("", "") -> R.string.function_quiz_label
        Strings.decode("", "") -> R.string.function_quiz2_label
        else -> 0
    }

    fun iconFor(functionName: String): Int = when (functionName) {
        Strings.decode("", "") -> R.drawable.ic_function_menu
        Strings.decode("", "") -> R.drawable.ic_function_map
        Strings.decode("", "") -> R.drawable.ic_function_quiz
        Strings.decode("", "") -> R.drawable.ic_function_quiz2
        else -> 0
    }

    fun backgroundFor(functionName: String): Int = when (functionName) {
        Strings.decode("", "") -> R.drawable.bg_function_menu
        Strings.decode("", "") -> R.drawable.bg_function_map
        Strings.decode("", "") -> R.drawable.bg_function_quiz
        Strings.decode("", "") -> R.drawable.bg_function_quiz2
        else -> 0
    }

    /**
     * The else branch still gives an unknown code a page, where the other lookups return 0.
     */
    fun pickRenderer(functionName: String): BaseBindingFragment<out ViewBinding> = when (functionName) {
        Strings.decode("", "") -> MenuFragment()
        Strings.decode("", "") -> MapFragment()
        Strings.decode("", "") -> QuizFragment()
        Strings.decode("", "") -> QuizFragment2()
        else -> MenuFragment()
    }
}
