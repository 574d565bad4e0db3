/*
 * Binds each LevelProgress item to a crossword cell view. Reward items show only the reward icon,
 * and other items show the level number, sized by its magnitude. Every cell's image and text
 * colors follow its CellState. The two overrides supply inflation and per-item binding to
 * BaseListAdapter.
 */
package com.jaldeto.puzzle.mobile.ui.crossword

import IxveTor.BaseListAdapter
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.crossword.CellState
import app.crossword.LevelProgress
import app.util.StringDecoder
import databinding.CellItemBinding

// Adapter cho danh sách ô Crossword
class CrosswordCellAdapter(
    context: Context
) : BaseListAdapter<LevelProgress, CellItemBinding>(context) {

    // Tạo view cho mỗi item
    override fun createBinding(
        parent: ViewGroup,
        viewType: Int
    ): CellItemBinding {
        // Passing false leaves attaching the view to the list, as list item views require.
        return CellItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
    }

    // Gán dữ liệu lên view cho mỗi ô
    override fun bindItem(viewBinding: CellItemBinding, data: LevelProgress) {
        // The label and number show only for non-reward items and the icon only for reward items;
        // e.g. reward = true gives GONE, GONE, VISIBLE.
        viewBinding.levelLabel.visibility = View.VISIBLE.takeIf { !data.reward } ?: View.GONE
        viewBinding.levelText.visibility = View.VISIBLE.takeIf { !data.reward } ?: View.GONE
        viewBinding.rewardIcon.visibility = View.VISIBLE.takeIf { data.reward } ?: View.GONE
        viewBinding.levelText.text = data.level.toString()

        // Điều chỉnh kích thước chữ theo số level
        if (data.level >= 100) {
            // Levels of 100 or more get the large size, e.g. 100 large and 99 small; the unit is
            // pixels because getDimension already returns pixels.
            viewBinding.levelText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(com.app.mobile.ui.core.R.dimen.levelTextSizeLarge)
            )
        } else {
            // Set in both branches so a recycled view that held a large number returns to the
            // small size.
            viewBinding.levelText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(com.app.mobile.ui.core.R.dimen.levelTextSizeSmall)
            )
        }

        // Gán trạng thái cho từng ô
        when (data.status) {
            // Each state sets the image and both text colors together, so a reused cell keeps none
            // of its previous state's look.
            CellState.ANSWERED -> {
                // Đã trả lời
                viewBinding.statusImage.setImageResource(R.drawable.cellAnswered)
                viewBinding.levelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                viewBinding.levelLabel.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }

            CellState.CURRENT -> {
                // Đang là ô hiện tại
                viewBinding.statusImage.setImageResource(R.drawable.cellCurrent)
                viewBinding.levelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                viewBinding.levelLabel.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }

            CellState.UNANSWERED -> {
                // Chưa trả lời
                viewBinding.statusImage.setImageResource(R.drawable.cellUnanswered)
                viewBinding.levelText.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                viewBinding.levelLabel.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
            }
        }
    }
}
