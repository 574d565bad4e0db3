/*
 * Supplies a fixed list of four feature rows, each pairing a drawable with a string resource, and
 * binds each one into a FeatureItemBinding row. FeatureItem is an alias for JaldaDor.AwardItem,
 * not the dialog's nested AwardItem.
 */
package com.app.mob.ui.brivelin

import databinding.FeatureItemBinding
import JaldaDor.AwardItem as FeatureItem
import IxveTor.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

class FeatureAdapter(context: Context) : BaseListAdapter<FeatureItem, FeatureItemBinding>(context) {
    /**
     * The items are set once, at construction, so the list is already filled before the adapter is
     * attached to a view.
     */
    init {
        setItems(
            listOf(
                FeatureItem(R.drawable.ic_novice_feature_first, R.string.novice_feature_first),
                FeatureItem(R.drawable.ic_novice_feature_second, R.string.novice_feature_second),
                FeatureItem(R.drawable.ic_novice_feature_third, R.string.novice_feature_third),
                FeatureItem(R.drawable.ic_novice_feature_fourth, R.string.novice_feature_fourth),
            )
        )
    }

    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ) = FeatureItemBinding.inflate(LayoutInflater.from(context), parent, false)

    /**
     * Both resource IDs are applied directly, so each row shows exactly the icon and text from its
     * item.
     */
    override fun bindItem(viewBinding: FeatureItemBinding, data: FeatureItem) {
        viewBinding.iconView.setImageResource(data.iconRes)
        viewBinding.titleView.setText(data.textRes)
    }
}
