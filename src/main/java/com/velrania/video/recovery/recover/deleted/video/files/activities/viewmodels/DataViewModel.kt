package com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repo.MediaRepository
import app.transfer.model.SendingFileModel

class DataViewModel(repository: MediaRepository) : ViewModel() {


    /** The files picked on the data-load screen's pages, handed to the backup or the send. */
    val items = ArrayList<SendingFileModel>()
    /** Set while a page's select-all adds or removes its whole list. */
    var isReady: Boolean = false

    private val progressLiveData = MutableLiveData<Int>()
    val progress: LiveData<Int> = progressLiveData
    fun setProgress(percentage: Int) {
        // Uses setValue, so this must be called from the main thread.
        progressLiveData.value = percentage
    }

}
