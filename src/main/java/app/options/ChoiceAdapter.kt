/*
 * Binds each RouteSelection into a list row showing its route name, formatted duration and
 * distance, marks the row selected when checked, and reports taps through the base adapter's
 * callback.
 */
package app.options

import IxveTor.BaseListAdapter
import databinding.ItemRowBinding
import app.location.LocationHelper
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

class ChoiceAdapter(context : Context) :
    BaseListAdapter<RouteSelection, ItemRowBinding>(context) {

    /**
     * Delegates to the base class's itemClickListener property, so reading or assigning either
     * name uses the same stored value.
     */
    var onItemSelected by this::itemClickListener

    override fun createBinding(parent: ViewGroup, viewType: Int) = ItemRowBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun bindItem(viewBinding: ItemRowBinding, data: RouteSelection) {
        viewBinding.let {
            it.titleText.text = data.routeResult.name
            it.durationText.text = LocationHelper.formatDuration(data.routeResult.durationMillis)
            it.distanceText.text = LocationHelper.formatDistance(data.routeResult.distanceMeters)
            // Selected state goes on the container and all three texts, so their styles all follow
            // the checked flag together.
            it.itemContainer.isSelected = data.checked
            it.durationText.isSelected = data.checked
            it.titleText.isSelected = data.checked
            it.distanceText.isSelected = data.checked
            // A tap passes the bound selection to resultCallback, and nothing happens while that
            // callback is null.
            it.itemContainer.setOnClickListener { resultCallback?.onResult(data) }
        }
    }

}
