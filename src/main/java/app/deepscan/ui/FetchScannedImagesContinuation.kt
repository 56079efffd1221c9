/*
 * Runs image collection only while the fragment is at least started, and suspends it otherwise.
 */
package app.deepscan.ui

import androidx.lifecycle.whenStarted

internal class FetchScannedImagesContinuation(
    private val fragment: ScannedImagesFragment
) {
    suspend fun fetchScannedImages() {
        fragment.whenStarted {
            CollectScannedImagesContinuation(fragment).collectImages()
        }
    }
}
