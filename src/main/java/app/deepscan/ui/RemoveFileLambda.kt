/*
 * Deselects one file on the audio results page by removing the pair's string key from the view
 * model's selectedFiles map and then setting that same map back.
 */
package app.deepscan.ui

import java.io.File

class RemoveFileLambda(private val fragment: ScannedAudiosFragment) :
    Function1<Pair<String, File>, Unit> {

    override fun invoke(pair: Pair<String, File>) {
        // Reassigning the edited map makes observers run again; setting value needs the main
        // thread.
        val files = fragment.viewModel.selectedFiles.value
        files?.remove(pair.first)
        fragment.viewModel.selectedFiles.value = files
    }
}
