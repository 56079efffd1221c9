/*
 * Clears every filter's selection and sets the fragment's selected index to -1, so no filter stays
 * chosen, then hands the same list back to the adapter.
 */
package app.deepscan.ui

import android.view.View
import app.transfer.model.Filter
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import kotlin.jvm.internal.Ref

internal class ClearSelectionClick(
    private val fragment: ScanningFragment,
    private val items: ArrayList<Filter>,
    private val adapterRef: Ref.ObjectRef<FilterAdapter>,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.selectedFilterIndex = -1
        for (filter in items) {
            filter.isSelected = false
        }
        adapterRef.element.differ.submitList(items)
        // submitList gets the same list object, so the differ may see nothing new; this call
        // redraws every row.
        adapterRef.element.notifyDataSetChanged()
    }
}
