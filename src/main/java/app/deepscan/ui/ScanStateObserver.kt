/*
 * Observer body for DocumentsScanFragment's scan-completed flag, sharing the fragment's view
 * model, binding and adapter. Every view access goes through ?., so a destroyed view or a missing
 * adapter is skipped.
 */
package app.deepscan.ui

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Handles scan completion for documents: the list in selection mode, or the no-data animation and
 * text; then follows the sort flags with DocumentsSortedHandler. A false status changes no views.
 */
class ScanStateObserver(
    private val fragment: DocumentsScanFragment,
    private val activity: FragmentActivity
) : (Boolean) -> Unit {
    override fun invoke(scanStatus: Boolean) {
        if (!scanStatus) return
        if (fragment.viewModel.documentFiles.isNotEmpty()) {
            fragment.binding?.selectAllCheckBox?.visibility = View.VISIBLE
            // The view model's list object itself is submitted; notifyDataSetChanged then redraws
            // all rows so the selection mode switch shows.
            fragment.adapter?.differ?.submitList(fragment.viewModel.documentFiles)
            fragment.adapter?.selectionMode = true
            fragment.adapter?.notifyDataSetChanged()
        } else {
            fragment.binding?.apply {
                selectAllCheckBox.visibility = View.GONE
                noDataAnimation.visibility = View.VISIBLE
                noDataAnimation.playAnimation()
                noDataText.visibility = View.VISIBLE
            }
        }
        // Removing first leaves one checkedStates observer even when completion is reported more
        // than once.
        fragment.viewModel.checkedStates.removeObservers(fragment.viewLifecycleOwner)
        fragment.viewModel.checkedStates.observe(fragment.viewLifecycleOwner, ObserverCallback(DocumentsSortedHandler(fragment)))
    }
}
