/*
 * Shows category tags as check boxes split into two rows of similar width. setCategories assigns
 * rows by cumulative width, pads the shorter row with an invisible gap tag and sorts the items by
 * start position, so the two rows interleave. A click does not change state here; it asks
 * categoryListener to check or uncheck. The caller then confirms through selectCategory, which
 * refreshes the bound rows through the per-id listeners.
 */
package presentation.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.PodcastAction
import com.belmenix.tokfm.data.entity.Category
import fm.tokfm.android.R

class CategoryTagAdapter(
        private val categoryListener: (category: Category, PodcastAction) -> Unit
) : RecyclerView.Adapter<CategoryTagViewHolder>() {

    /**
     * Holds one callback per category id, replaced on each bind; selectCategory uses them to
     * refresh checked state without a rebind.
     */
    private val selectionListeners = mutableMapOf<String, (String) -> Unit>()

    private var categories: List<Category> = listOf()

    var selectedId: String? = null

    private fun onCategoryClicked(category: Category, adapter: CategoryTagAdapter, v: View) {
        if (category.id == HUGE_GAP_CATEGORY_ID) return

        // Requests the opposite of the current state, which selectedId holds.
        adapter.categoryListener( category, if(category.id == adapter.selectedId) PodcastAction.CLICK_UNCHECK else PodcastAction.CLICK_CHECK)
    }

    private fun bindCheckedState(holder: CategoryTagViewHolder, id: String, selectedId: String) {
        holder.titleCheckBox.setChecked(id == selectedId)
    }

    override fun onBindViewHolder(holder: CategoryTagViewHolder, position: Int) {
        val category = categories[position]
        holder.titleCheckBox.text = category.name

        if (category.id == HUGE_GAP_CATEGORY_ID) {
            holder.titleCheckBox.visibility = View.INVISIBLE
            // Sizes the gap tag to the row difference minus the usual spacing between tags.
            holder.binding.root.width = category.widthInPixel - holder.titleCheckBox.context.resources.getDimensionPixelSize(R.dimen.categories_tag_gap)
        } else {
            holder.titleCheckBox.visibility = View.VISIBLE
        }

        holder.titleCheckBox.isChecked = category.checked ?: false
        val categoryId = category.id ?: ""

        holder.titleCheckBox.setOnClickListener { v -> onCategoryClicked(category, this, v) }

        selectionListeners[categoryId] = { selectedId -> bindCheckedState(holder, categoryId, selectedId) }

        // The final checked state follows selectedId and overrides the value set from
        // category.checked; while selectedId is null, no tag is checked.
        holder.titleCheckBox.isChecked = categoryId == selectedId
    }

    override fun getItemCount() = categories.size

    /**
     * A null id maps to 0, and a non-numeric id makes toLong throw NumberFormatException.
     */
    override fun getItemId(position: Int) = (categories[position].id ?: "0").toLong()

    /**
     * Each position is its own view type, so a holder is only reused at the same position.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryTagViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_tag, parent, false)
        return CategoryTagViewHolder(view)
    }

    /**
     * Sends no adapter notification; only rows with a registered listener are updated.
     */
    fun selectCategory(id: String) {
        selectedId = id

        for (listener in selectionListeners.values) listener(id)
    }

    fun setCategories(categories: List<Category>) {
        // Set rows
        // Algorithm looking for an item for the new line when the sum of the previous was greater than
        // half of the entire length
        // 1. Calculate the total length
        val wholeLength = categories.sumOf { category -> category.widthInPixel }

        val tmp: MutableList<Category> = mutableListOf()

        var absolutePositionTextInRow = 0
        var row = 0
        var offset = 0
        // This is the target row width. An empty list or a total width under 2 makes it 0, and
        // floorDiv then throws ArithmeticException.
        val maxWidth = wholeLength / 2

        for (category in categories) {
            // The row is the number of whole half-widths already used before this tag starts.
            val newRow = (offset.floorDiv(maxWidth))

            if (row != newRow) {
                row = newRow
                // Records where the new row begins, so that positions within that row count from
                // 0.
                absolutePositionTextInRow = offset % maxWidth
            }

            // Example: widths 50, 40 and 30 give maxWidth 60. A is row 0 at 0 and B is row 0 at
            // 50. C starts at offset 90, which is row 1 at 90 % 60 − 30 = 0.
            tmp.add(category.copy(row = row, absolutePositionTextInRow = offset % maxWidth - absolutePositionTextInRow))
            offset += category.widthInPixel
        }

        // calculate width row 0 & row 1
        var lengthRow0 = 0
        var lengthRow1 = 0

        for (tagDrawable in tmp) {
            if (tagDrawable.row == 0) {
                lengthRow0 += tagDrawable.widthInPixel
            }

            if (tagDrawable.row == 1) {
                lengthRow1 += tagDrawable.widthInPixel
            }
        }

        // add empty element for "placeholder"
        if (lengthRow0 > lengthRow1) {
            // In the example, row 0 is 90 wide and row 1 is 30, so a gap of width 60 is added to
            // row 1 at position 30.
            tmp.add(
                Category(
                    id = HUGE_GAP_CATEGORY_ID,
                    name = "",
                    row = 1,
                    absolutePositionTextInRow = lengthRow1,
                    widthInPixel = lengthRow0 - lengthRow1
                )
            )
        } else if (lengthRow1 > lengthRow0) {
            tmp.add(
                Category(
                    id = HUGE_GAP_CATEGORY_ID,
                    name = "",
                    row = 0,
                    absolutePositionTextInRow = lengthRow0,
                    widthInPixel = lengthRow1 - lengthRow0
                )
            )
        }

        // In the example, sorting gives A(0), C(0.1), gap(30.1), B(50).
        this.categories = tmp.sortedWith(CategoryPositionComparator())
        notifyDataSetChanged()
    }

    /**
     * The 0.1 × row term puts row 0 before row 1 when both start at the same whole-pixel position.
     */
    class CategoryPositionComparator : Comparator<Category> {
        override fun compare(category1: Category, category2: Category): Int {
            return compareValues(
                category1.absolutePositionTextInRow + (0.1f * category1.row).toFloat(),
                (category2.absolutePositionTextInRow + (0.1f * category2.row).toFloat())
            )
        }
    }

    companion object {
        // Id of the invisible tag that pads the shorter row
        private const val HUGE_GAP_CATEGORY_ID = "1523598"
    }
}
