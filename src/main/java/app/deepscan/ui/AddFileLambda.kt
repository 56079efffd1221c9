/*
 * Puts a key/file pair into the view model's selected-files map, then reassigns the same map so
 * its observers are notified.
 */
package app.deepscan.ui

import java.io.File

class AddFileLambda(private val fragment: ScannedAudiosFragment) :
    Function1<Pair<String, File>, Unit> {

    override fun invoke(pair: Pair<String, File>) {
        val files = fragment.viewModel.selectedFiles.value
        files?.put(pair.first, pair.second)
        fragment.viewModel.selectedFiles.value = files
    }
}
