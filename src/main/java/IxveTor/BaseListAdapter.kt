/*
 * Base RecyclerView adapter that stores its rows in a MutableList and hands subclasses the row's
 * element itself, not its position, along with its view binding. Subclasses supply createBinding,
 * whose result is wrapped in a BindingViewHolder, and bindItem; bindWithPayloads falls back to a
 * full bind by default. The properties onItemClick, itemCallback, clickCallback, resultCallback
 * and itemClickCallback all delegate to itemClickListener, so setting any one of them changes them
 * all.
 */
package IxveTor

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseListAdapter<E, VB : ViewBinding>(val context: Context) :
        RecyclerView.Adapter<BindingViewHolder<VB>>() {

    var itemClickListener: ResultCallback<E>? = null
    var onItemClick by this::itemClickListener
    var itemCallback by this::itemClickListener
    var clickCallback by this::itemClickListener
    var emptyMessage: String = ""
    val items: MutableList<E> = mutableListOf()

    fun addItem(data: E) {
        items.add(data)
        notifyItemInserted(items.lastIndex)
    }

    fun setItems(dataList: List<E>) {
        // Passes false, so this appends without clearing: 2 existing items plus a 3-item list
        // gives 5. The other adapter's setItems clears instead.
        updateItems(dataList, false)
    }

    fun setItems(dataList: List<E>, reset: Boolean) = updateItems(dataList, reset)

    /**
     * A true flag clears the list first. In both cases the whole data set is reported as changed.
     */
    fun updateItems(dataList: List<E>, isDataChanged: Boolean) {
        if (isDataChanged)
            items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun submitList(dataList: List<E>, reset: Boolean = false) = updateItems(dataList, reset)

    fun setOnListItemClickListener(onListItemClickListener: ResultCallback<E>?) {
        itemClickListener = onListItemClickListener
    }

    fun getItem(position: Int): E? {
        // Returns null at or past the end; a negative position still throws.
        return if (position >= items.size) null else items[position]
    }

    // The names some adapters call their click callback by
    var resultCallback by this::itemClickListener
    var itemClickCallback by this::itemClickListener

    override fun getItemCount(): Int {
        return items.size
    }

    abstract fun bindItem(viewBinding: VB, data: E)

    open fun bindWithPayloads(viewBinding: VB, data: E, payloads: MutableList<Any>) {
        bindItem(viewBinding, data)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<VB>, position: Int) {
        // RecyclerView supplies positions below getItemCount, so this direct lookup stays in
        // range.
        bindItem(holder.binding, items[position])
    }

    override fun onBindViewHolder(holder: BindingViewHolder<VB>, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty())
            bindItem(holder.binding, items[position])
        else
            bindWithPayloads(holder.binding, items[position], payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VB> {
        return BindingViewHolder(createBinding(parent, viewType))
    }

    abstract fun createBinding(parent: ViewGroup, viewType: Int): VB
}
