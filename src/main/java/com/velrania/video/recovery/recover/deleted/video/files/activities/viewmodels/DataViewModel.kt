package com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repo.MediaRepository

class DataViewModel(repository: MediaRepository) : ViewModel() {


    private val items = mutableListOf<Any>()
    var isReady: Boolean = false

    private val progressLiveData = MutableLiveData<Int>()
    val progress: LiveData<Int> = progressLiveData
    fun setProgress(percentage: Int) {
        // Uses setValue, so this must be called from the main thread.
        progressLiveData.value = percentage
    }

}
