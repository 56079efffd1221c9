/*
 * After 200 ms, hides the scanning fragment's root view and sets all four checked states to true.
 */
package app.deepscan.ui

import android.view.View
import com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan.ScanningFragment
import kotlinx.coroutines.delay

internal class ShowFiltersCoroutine(private val fragment: ScanningFragment) {

    suspend operator fun invoke() {

        delay(200L)

        // If binding is null the hide is skipped, but the states are still reset.
        fragment.binding?.root?.visibility = View.GONE

        fragment.viewModel.checkedStates.value =

            arrayOf(
                true,
                true,
                true,
                true,
            ).toMutableList()

    }
}
