package app.deepscan.ui

import java.io.File

class ListUpdateLambda(private val fragment: ScannedAudiosFragment) :
    Function1<Pair<File, Int>, Unit> {
    /**
     * postValue allows calls off the main thread; the position is ignored.
     */
    override fun invoke(pair: Pair<File, Int>) {
        fragment.viewModel.clickedFile.postValue(pair.first)
    }
}
