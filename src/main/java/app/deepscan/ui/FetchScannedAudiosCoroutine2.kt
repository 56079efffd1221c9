package app.deepscan.ui

import androidx.lifecycle.a0_2
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FetchScannedAudiosCoroutine2(val fragment: DocumentsScanFragment) {

    suspend fun run() {
        a0_2.a(fragment) {
            fragment.viewModel.documentFlow.collect { files ->
                if (files.isEmpty()) return@collect
                // Every non-empty emission waits 500 ms before the adapter update is posted to
                // Main.
                kotlinx.coroutines.delay(500)
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    fragment.adapter?.differ?.b(files)
                    fragment.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
