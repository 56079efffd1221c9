package com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repo.MediaDataSource
import app.repo.MediaRepository
import app.transfer.model.ApplicationModel
import app.transfer.model.AudioModel
import app.transfer.model.ContactModel
import app.transfer.model.DocumentModel
import app.transfer.model.ImageModel
import app.transfer.model.ItemCountModel
import app.transfer.model.VideoModel
import app.ui.UiUtils
import app.wifi.WifiDirectManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackupDataViewModel(
    private val context: Context,
    repository: MediaRepository,
) : ViewModel() {

    private val repository: MediaDataSource = repository
    private var installedAppsLiveData = MutableLiveData<ArrayList<ItemCountModel>>()
    val installedApps: LiveData<ArrayList<ItemCountModel>> = installedAppsLiveData
    val collectedItems: ArrayList<ItemCountModel> = arrayListOf()

    val audiosLiveData = MutableLiveData<List<AudioModel>>()
    var isAudiosLoading = MutableStateFlow(false)
    private val dataMigrationItemSize by lazy { MutableLiveData<Int>() }
    private val mediaSize by lazy { MutableLiveData<Int>() }
    var isContactsLoading = MutableStateFlow(false)

    var contactsLiveData = MutableLiveData<List<ContactModel>>()
    var isFilesLoading = MutableStateFlow(false)
    val filesLiveData = MutableLiveData<List<DocumentModel>>()
    val imagesLiveData = MutableLiveData<List<ImageModel>>()
    var isImagesLoading = MutableStateFlow(false)
    var isVideosLoading = MutableStateFlow(false)
    val videosLiveData = MutableLiveData<List<VideoModel>>()
    private val selectedItemsFlow = MutableStateFlow(ArrayList<ItemCountModel>())
    val appsLiveData = MutableLiveData<List<ApplicationModel>>()
    private val pendingItems = ArrayList<ItemCountModel>()
    var totalBytes: Long = 0
    var processedBytes: Long = 0
    var startedAt: Long = 0
    var endedAt: Long = 0
    var lastUpdatedAt: Long = 0
    var isRunning: Boolean = false
    /** Set while the data-load screen picks files for the transfer instead of a backup. */
    var isSender: Boolean = false
    var isCompleted: Boolean = false
    var currentStep: Int = 0
    var backupTask: WifiDirectManager? = null


    fun getDataResult() {
        // Empties the current list in place without notifying observers. Nothing happens while no
        // value has been set.
        installedAppsLiveData.value?.clear()

        viewModelScope.launch {

            // Each block suspends until its flow completes, because collectLatest returns only
            // then. Categories therefore load one after another, and a flow that never completes
            // keeps every later category from loading.
            withContext(Dispatchers.Default) {
                // A failure in the flow posts an empty list so observers still receive a result.
                // postValue is required because this runs off the main thread.
                repository.getPhotos(context)
                    .catch { imagesLiveData.postValue(emptyList()) }
                    .collectLatest { imagesLiveData.postValue(it.first) }
            }

            withContext(Dispatchers.Default) {
                repository.getVideos(context)
                    .catch { videosLiveData.postValue(emptyList()) }
                    .collectLatest { videosLiveData.postValue(it.first) }
            }

            withContext(Dispatchers.Default) {
                repository.getAudios(context)
                    .catch { audiosLiveData.postValue(emptyList()) }
                    .collectLatest { audiosLiveData.postValue(it.first) }
            }

            withContext(Dispatchers.Default) {
                repository.getFiles(context)
                    .catch { filesLiveData.postValue(emptyList()) }
                    .collectLatest { filesLiveData.postValue(it.first) }
            }

            withContext(Dispatchers.Default) {
                repository.getContacts(context)
                    .catch {
                        contactsLiveData.postValue(emptyList())
                    }
                    .collectLatest {
                        contactsLiveData.postValue(it.first)
                    }
            }

            withContext(Dispatchers.Default) {
                val packages: MutableList<PackageInfo> = ArrayList()
                val packageList = context.packageManager.getInstalledPackages(0)
                val filteredList =
                    packageList.filterNot { packageInfo ->
                        (packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) != 0 || (UiUtils.isSystemApp(
                            packageInfo
                        ))
                    }.toList()
                packages.addAll(filteredList)
                // This is a separate coroutine, so the outer block returns without waiting for the
                // labels to load. It is still cancelled with viewModelScope when the ViewModel is
                // cleared.
                viewModelScope.launch(Dispatchers.IO) {
                    // Turns the user-installed packages into list entries
                    val packageManager = context.packageManager
                    val apps = packages.map { packageInfo ->
                        ApplicationModel(
                            packageInfo.applicationInfo!!.loadLabel(packageManager).toString(),
                            packageInfo.packageName,
                        )
                    }
                    appsLiveData.postValue(apps)
                }
            }
        }
    }

    private val selectedFileLiveData = MutableLiveData<Pair<Int, String>>()
    val selectedFile: LiveData<Pair<Int, String>> = selectedFileLiveData

    fun postSelectedFile(position: Int, fileName: String) {
        // Uses setValue, so callers must be on the main thread.
        selectedFileLiveData.value = (position to fileName)
    }
}
