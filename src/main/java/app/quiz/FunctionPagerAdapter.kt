/*
 * Pages a ViewPager2 through the TabItem list passed to setItems, one page per item.
 */
package app.quiz

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FunctionPagerAdapter(activity: PrivacyDialogLayout) : FragmentStateAdapter(activity) {
    var items: List<TabItem> = emptyList()
    @JvmName("updateItems") fun setItems(list: List<TabItem>) { items = list }

    override fun getItemCount(): Int = items.size
    /**
     * Returns the stored instance rather than creating a new one.
     */
    override fun createFragment(position: Int): Fragment = items[position].fragment
}
