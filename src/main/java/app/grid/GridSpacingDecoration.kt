/*
 * Spaces a grid of fixed-width items so the columns fill the screen width, and paints a bitmap in
 * each gap. One gap width is computed at construction; getItemOffsets splits it between
 * neighbouring items by column, and onDraw reuses it to place bitmaps whose resource ids come from
 * the provider.
 */
package app.grid

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.getScreenWidth
import com.app.mobile.ui.core.R

class GridSpacingDecoration(
    private val context: Context,
    private val spanCount: Int,
    private val bitmapResourceGetter: TimesProvider
) : RecyclerView.ItemDecoration() {
    // Width left over after the edge margin and all item widths, shared among the gaps between columns
    private val itemSpacing = (
            context.getScreenWidth() -
                    context.resources.getDimension(R.dimen.grid_edge_margin) -
                    context.resources.getDimension(R.dimen.grid_item_width) * spanCount
            ) / (spanCount - 1)

    /**
     * Each column takes column/spanCount of a gap on its left and the rest on its right, so two
     * neighbours add up to one full gap; e.g. spanCount 3 and spacing 30 give (left, right) of (0,
     * 20), (10, 10) and (20, 0).
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        val left = column * itemSpacing / spanCount
        outRect.left = left.toInt()
        val right = itemSpacing - (column + 1) * itemSpacing / spanCount
        outRect.right = right.toInt()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val paint = Paint()

        if (childCount > 0) {
            // Draws a bitmap in the gap after every child except the last one
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)
                // Places the bitmap half a gap past the child's right edge, shifted left by a
                // fixed 22 pixels.
                val left = child.right.toFloat() - 22 + itemSpacing / 2
                val top = context.resources.getDimension(R.dimen.grid_edge_margin)
                // The resource id is looked up by on-screen child index i, not by adapter
                // position.
                val bitmap = BitmapFactory.decodeResource(context.resources, bitmapResourceGetter.getTimesAt(i))
                c.drawBitmap(bitmap, left.toFloat(), top.toFloat(), paint)
            }
        }
    }
}
