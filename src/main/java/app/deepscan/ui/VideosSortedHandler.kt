/*
 * Observer body for the videos page's sort flags: when the entry at index 1 is true, it refreshes
 * the list by running ScannedVideosRefreshCoroutine on the main thread in the fragment's lifecycle
 * scope.
 */
package app.deepscan.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideosSortedHandler(private val fragment: ScannedVideosFragment) :
    Function1<List<Boolean>?, Unit> {
    override fun invoke(p1: List<Boolean>?) {
        // Null or empty lists are ignored; otherwise at least two entries are needed, and index 1
        // triggers a main-thread refresh.
        if (!p1.isNullOrEmpty()) {
            if (p1[1])
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    ScannedVideosRefreshCoroutine(fragment).run()
                }
        }
    }
}
