/*
 * Waits until the fragment is started, then collects the view model's audio list. Empty lists are
 * skipped. Each other list is held for 500 ms and then submitted to the adapter on the main
 * thread.
 */
package app.deepscan.ui

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class FetchScannedAudiosCoroutine(
    private val owner: ScannedAudiosFragment
) {

    suspend operator fun invoke() {

        owner
            .whenStarted {

                owner.viewModel.audioFlow.collectLatest { state ->

                    // Nothing to show for an empty result
                    if (state.isEmpty()) return@collectLatest

                    // collectLatest cancels this wait when a newer list arrives, so a list
                    // replaced within 500 ms is never shown.
                    delay(500L)

                    owner.lifecycleScope
                        .launch(Dispatchers.Main) {

                            owner.adapter?.differ?.submitList(state)
                            owner.adapter?.notifyDataSetChanged()
                        }
                }
            }

    }
}
