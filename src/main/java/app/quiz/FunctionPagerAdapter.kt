package app.quiz

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FunctionPagerAdapter(activity: PrivacyDialogLayout) : FragmentStateAdapter(activity) {
    var items: List<TabItem> = emptyList()

    override fun getItemCount(): Int = items.size
    override fun createFragment(position: Int): Fragment = items[position].fragment
}
