/*
 * Reacts to a scan-status Boolean for the audio results fragment. On true it shows the audio files
 * in the adapter with selection mode on, or a no-data animation and text when the list is empty.
 * On false the view is left as it is. Every call then reattaches the checkedStates observer.
 */
package app.deepscan.ui

import android.view.View
import androidx.fragment.app.FragmentActivity

class ScanResultObserver(private val fragment: ScannedAudiosFragment,
    private val activity: FragmentActivity) : (Boolean) -> Unit {
    override fun invoke(scanStatus: Boolean) {
        when (scanStatus) {
            true -> {
                if (fragment.viewModel.audioFiles.isNotEmpty()) {
                    fragment.binding?.selectAllCheckBox?.visibility = View.VISIBLE
                    fragment.adapter?.differ?.submitList(fragment.viewModel.audioFiles)
                    // selectionMode is read only in onBindViewHolder, so the notify below is
                    // needed for rows already bound to show their selection overlays.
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
            }
            else -> {}
        }
        // Runs on every call, true or false, replacing the observer tied to the view's lifecycle,
        // so one observer goes with the view.
        fragment.viewModel.checkedStates.removeObservers(fragment.viewLifecycleOwner)
        fragment.viewModel.checkedStates.observe(fragment.viewLifecycleOwner,
            ObserverCallback(AudiosSortedHandler(fragment)))
    }
}
