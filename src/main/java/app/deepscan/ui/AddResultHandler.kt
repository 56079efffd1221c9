package app.deepscan.ui

import androidx.lifecycle.MutableLiveData
import java.io.File

class AddResultHandler(private val fragment: DocumentsScanFragment) : (Pair<File, Int>) -> Unit {
    override fun invoke(result: Pair<File, Int>){

        val mutableProgressLiveData: MutableLiveData<File?> = fragment.viewModel.clickedFile
        // postValue allows calls off the main thread; only first, the tapped file, is published.
        mutableProgressLiveData.postValue(result.first)
    }
}
