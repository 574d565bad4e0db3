/*
 * ViewHolder that keeps a view binding and uses the binding's root as the item view.
 */
package IxveTor

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingArrayViewHolder<VB : ViewBinding>(
    val binding : VB
) : RecyclerView.ViewHolder(binding.root){
}
