/*
 * Observes a list of flags and, when the first one is true, refreshes the scanned images on the
 * main thread.
 */
package app.deepscan.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FilterChangeHandler(
    private val fragment: ScannedImagesFragment
) : (List<Boolean>?) -> Unit {

    override fun invoke(list: List<Boolean>?) {
        // Null or empty lists are ignored.
        if (!list.isNullOrEmpty() && list[0]) {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                ScannedImagesUpdateContinuation(fragment).update()
            }
        }
    }
}
