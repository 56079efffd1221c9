/*
 * Shows a snapshot of the view model's images, scrolls back to the top after 500 ms, and then
 * clears the first checked-state flag.
 */
package app.deepscan.ui

internal class ScannedImagesUpdateContinuation(
    private val fragment: ScannedImagesFragment
) {
    suspend fun update() {
        val viewModel = fragment.viewModel
        if (viewModel.imageFiles.isNotEmpty()) {
            // toList copies the list, so files the scan adds later do not change the submitted
            // list.
            fragment.adapter?.differ?.submitList(viewModel.imageFiles.toList())
            fragment.adapter?.notifyDataSetChanged()
            fragment.binding?.mediaList?.postDelayed(
                { fragment.binding?.mediaList?.scrollToPosition(0) },
                500
            )
        }
        val list = viewModel.checkedStates.value
        list?.set(0, false)
    }
}
