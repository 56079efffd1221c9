package app.deepscan.ui

import androidx.lifecycle.MutableLiveData
import java.io.File

class ListUpdateLambda(private val fragment: ScannedAudiosFragment) :
    Function1<Pair<String, File>, Unit> {
    /**
     * postValue allows calls off the main thread; the File is ignored.
     */
    override fun invoke(pair: Pair<String, File>) {
        (fragment.viewModel.selectedFilePath as MutableLiveData<String>).postValue(pair.first)
    }
}
