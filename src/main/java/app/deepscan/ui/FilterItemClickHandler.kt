/*
 * Sets the clicked filter to the opposite of its checkbox, then passes the item and its bound
 * position to the adapter's selection callback.
 */
package app.deepscan.ui

import app.transfer.model.Filter
import ui.binding.SelectableItemBinding

internal class FilterItemClickHandler(
    private val item: Filter,
    private val binding: SelectableItemBinding,
    private val adapter: FilterAdapter,
    private val position: Int
) : (android.view.View) -> Unit {

    override fun invoke(view: android.view.View) {
        item.isSelected = !binding.checkBox.isChecked
        adapter.onItemClick(item to position)
    }
}
