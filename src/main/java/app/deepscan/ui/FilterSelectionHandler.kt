/*
 * Keeps a single selection: only the item at the reported index stays selected, whatever toggle
 * came with the click, and then the adapter is refreshed.
 */
package app.deepscan.ui

import app.transfer.model.Filter
import kotlin.jvm.internal.Ref

internal class FilterSelectionHandler(
    private val items: List<Filter>,
    private val selectedState: Ref.ObjectRef<FilterAdapter>
) : (Pair<Filter, Int>) -> Unit {

    override fun invoke(selected: Pair<Filter, Int>) {
        items.forEachIndexed { index, _ -> items[index].isSelected = index == selected.second }
        // If the Ref holds no adapter yet, both refresh calls are skipped.
        selectedState.element?.differ?.submitList(items)
        selectedState.element?.notifyDataSetChanged()
    }
}
