/*
 * Shows each string in a list row and passes that string to itemCallback when the row's container
 * is tapped.
 */
package app.crossword

import IxveTor.BaseListAdapter
import app.databinding.WordItemBinding

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

class WordAdapter(context: Context) :
    BaseListAdapter<String, WordItemBinding>(context) {

    override fun bindItem(viewBinding: WordItemBinding, data: String) {
        viewBinding.wordText.text = data
        // The callback is optional; with none set, taps are ignored.
        viewBinding.itemContainer.setOnClickListener {
            itemCallback?.onResult(data)
        }
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): WordItemBinding {
        return WordItemBinding.inflate(LayoutInflater.from(context), parent, false)
    }

}
