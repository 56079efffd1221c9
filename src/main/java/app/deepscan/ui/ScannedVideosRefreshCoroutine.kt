/*
 * Resubmits a copy of the view model's video list and scrolls to the top 500 ms later; the second
 * checked-state flag is cleared even when the list is empty.
 */
package app.deepscan.ui

class ScannedVideosRefreshCoroutine(private val fragment: ScannedVideosFragment) {
    suspend fun run() {
        if (fragment.viewModel.videoFiles.isNotEmpty()) {
            fragment.adapter?.differ?.submitList(fragment.viewModel.videoFiles.toList())
            fragment.adapter?.notifyDataSetChanged()

            fragment.binding?.mediaList?.postDelayed( {
                fragment.scrollToTop()
            },500)
        }
        fragment.viewModel.checkedStates.value?.set(1,false)
    }
}
