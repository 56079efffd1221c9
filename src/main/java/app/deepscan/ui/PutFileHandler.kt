/*
 * Puts the file in the selected map under its key, replacing any entry with that key, then sets
 * the map again to notify observers.
 */
package app.deepscan.ui

import java.io.File

class PutFileHandler(private val fragment: DocumentsScanFragment) : Function1<Pair<String, File>, Unit> {
    override operator fun invoke(file: Pair<String, File>) {
        val files = fragment.viewModel.selectedFiles.value
        if (files != null) {
            files[file.first] = file.second
        }
        fragment.viewModel.selectedFiles.value = files
    }
}
