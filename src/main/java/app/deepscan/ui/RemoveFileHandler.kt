/*
 * Removes the file's key from the selected map, then sets the same map again so observers see the
 * change.
 */
package app.deepscan.ui

import java.io.File

class RemoveFileHandler(private val fragment: DocumentsScanFragment) : Function1<Pair<String, File>, Unit> {
    override operator fun invoke(file: Pair<String, File>) {
        val files = fragment.viewModel.selectedFiles.value
        files?.remove(file.first)
        fragment.viewModel.selectedFiles.value = files
    }
}
