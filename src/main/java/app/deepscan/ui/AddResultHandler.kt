package app.deepscan.ui

import androidx.lifecycle.MutableLiveData

class AddResultHandler(private val fragment: DocumentsScanFragment) : (Pair<String?, *>) -> Unit {
    override fun invoke(result: Pair<String?, *>){

        val mutableProgressLiveData = fragment.viewModel.clickedItem as MutableLiveData<String?>
        // postValue allows calls off the main thread; only first is published.
        mutableProgressLiveData.postValue(result.first)
    }
}
