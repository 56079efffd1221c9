/*
 * Handles a list of flags. When flag 2 is set, it pushes a copy of the view model's audio files
 * into the adapter on Main, scrolls back to the top half a second later, and then clears the flag.
 */
package app.deepscan.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AudiosSortedHandler(
    private val owner: ScannedAudiosFragment
) : (List<Boolean>?) -> Unit {

    override fun invoke(filters: List<Boolean>?) {
        // A null or empty list is ignored before any index is read.
        if (!filters.isNullOrEmpty()) {
            // Flag 2 marks a pending refresh; a list with fewer than three entries would throw
            // here.
            if (filters[2]) {
                owner.lifecycleScope
                    .launch(Dispatchers.Main) {
                        if (owner.viewModel.audioFiles.isNotEmpty()) {
                            // toList gives the differ a separate list, so later changes to
                            // audioFiles do not alter what it holds.
                            owner.adapter?.differ?.submitList(owner.viewModel.audioFiles.toList())
                            owner.adapter?.notifyDataSetChanged()
                            owner.binding?.mediaList?.postDelayed(
                                {

                                    // Runs 500 ms after the update is posted, and only when audio
                                    // files were present.
                                    owner.scrollToTop(true)

                                },
                                500L
                            )
                        }
                        // Flag 2 is cleared even when there are no files, so one request is
                        // handled once.
                        owner.viewModel.checkedStates.value?.set(2, false)
                    }
            }
        }
    }
}
