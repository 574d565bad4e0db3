/*
 * Base RecyclerView adapter that keeps its rows in an ArrayList and gives subclasses each row's
 * view binding plus its position. Subclasses supply createBinding, which onCreateViewHolder wraps
 * in a BindingArrayViewHolder, and bindItem. Because bindItem gets the position rather than the
 * element, subclasses look the element up themselves, for example through getItem. Changes to the
 * list go through addItem or updateItems, which mutate items first and then notify RecyclerView.
 */
package IxveTor

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseArrayListAdapter<E, VB : ViewBinding>(val context: Context) :
        RecyclerView.Adapter<BindingArrayViewHolder<VB>>() {

    var itemClickListener: ResultCallback<E>? = null
    val items: ArrayList<E> = arrayListOf()

    fun addItem(data: E) {
        items.add(data)
        // After add, lastIndex is the new element's index: a list of size 3 reports index 2.
        notifyItemInserted(items.lastIndex)
    }

    fun setItems(dataList: List<E>) {
        // Passes reset as true, so the old items are always cleared and the new list replaces
        // them.
        updateItems(dataList, true)
    }

    fun updateItems(dataList: List<E>, reset: Boolean) {
        if (reset)
            items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun replaceItems(dataList: List<E>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun setOnListItemClickListener(onListItemClickListener: ResultCallback<E>?) {
        itemClickListener = onListItemClickListener
    }

    fun getItem(position: Int): E? {
        // Returns null for positions at or past the end; a negative position still throws from the
        // list lookup.
        return if (position >= items.size) null else items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    abstract fun bindItem(viewBinding: VB, position: Int)

    open fun bindWithPayloads(viewBinding: VB, position: Int, payloads: MutableList<Any>) {
        bindItem(viewBinding, position)
    }

    override fun onBindViewHolder(holder: BindingArrayViewHolder<VB>, position: Int) {
        bindItem(holder.binding, position)
    }

    override fun onBindViewHolder(holder: BindingArrayViewHolder<VB>, position: Int, payloads: MutableList<Any>) {
        // Empty payloads mean a full rebind. Otherwise the subclass may apply a partial update,
        // which by default also falls back to a full bind.
        if (payloads.isEmpty())
            bindItem(holder.binding, position)
        else
            bindWithPayloads(holder.binding, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingArrayViewHolder<VB> {
        return BindingArrayViewHolder(createBinding(parent, viewType))
    }

    abstract fun createBinding(parent: ViewGroup, viewType: Int): VB
}
