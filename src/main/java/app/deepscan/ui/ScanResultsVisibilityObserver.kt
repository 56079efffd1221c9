/*
 * When the observed flag is true, it shows the scanned videos with selection mode on and the
 * select-all box visible. For an empty list, it hides the box and shows the no-data animation and
 * text instead. A false value does nothing.
 */
package app.deepscan.ui

import android.view.View

class ScanResultsVisibilityObserver(private val fragment: ScannedVideosFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            if (fragment.viewModel.videoFiles.isNotEmpty()) {
                fragment.adapter?.differ?.submitList(fragment.viewModel.videoFiles)
                fragment.adapter?.selectionMode = true
                fragment.adapter?.notifyDataSetChanged()
                fragment.binding?.selectAllCheckBox?.visibility = View.VISIBLE
            } else {
                fragment.binding?.selectAllCheckBox?.visibility = View.GONE
                fragment.binding?.noDataAnimation?.visibility = View.VISIBLE
                fragment.binding?.noDataAnimation?.playAnimation()
                fragment.binding?.noDataText?.visibility = View.VISIBLE
            }
        }
    }
}
