package app.deepscan.ui

import kotlinx.coroutines.Dispatchers

class ListEmptyStateObserver(private val fragment: ScannedVideosFragment) :
    Function1<List<Boolean>?, Unit> {
    override fun invoke(p1: List<Boolean>?) {
        // Null or empty lists are ignored; otherwise at least two entries are needed, and index 1
        // triggers a main-thread refresh.
        if (!p1.isNullOrEmpty()) {
            if (p1[1])
                CoroutineScopeUtils.launch(
                    CoroutineScopeUtils.lifecycleScope(fragment),
                    Dispatchers.Main
                ) {
                    ScannedVideosRefreshCoroutine(fragment).run()
                }
        }
    }
}
