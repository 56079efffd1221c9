/*
 * Gives the adapter a new image list and redraws everything; nothing happens when there is no
 * adapter.
 */
package app.deepscan.ui

import java.io.File

internal class UpdateScannedImagesAdapterContinuation(
    private val fragment: ScannedImagesFragment,
    private val list: List<File>
) {
    suspend fun updateAdapter() {
        fragment.adapter?.differ?.submitList(list)
        fragment.adapter?.notifyDataSetChanged()
    }
}
