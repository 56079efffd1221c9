/*
 * Loads the device's images, videos, audio, documents, contacts and non-system installed apps, and
 * holds the shared state the backup and transfer screens observe: per-category LiveData lists,
 * StateFlow loading flags, size counters and progress markers. Handler objects from
 * app.backup.coroutines are constructed with this ViewModel, so they work on its public fields
 * rather than on values passed back. loadAllMedia runs the categories one after another in a
 * single coroutine, then starts the apps loader on its own. postSelectedFile relays the file a
 * worker is handling to observers of selectedFile.
 */
package com.velrania.video.recovery.recover.deleted.video.files.activities.viewmodels

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.backup.coroutines.GetAllAudiosErrorHandler
import app.backup.coroutines.GetAllAudiosSuccessHandler
import app.backup.coroutines.GetAllContactsErrorHandler
import app.backup.coroutines.GetAllContactsSuccessHandler
import app.backup.coroutines.GetAllFilesErrorHandler
import app.backup.coroutines.GetAllFilesSuccessHandler
import app.backup.coroutines.GetAllImagesErrorHandler
import app.backup.coroutines.GetAllImagesSuccessHandler
import app.backup.coroutines.GetAllVideosErrorHandler
import app.backup.coroutines.GetAllVideosSuccessHandler
import app.backup.coroutines.InstalledAppsLoader
import app.repo.MediaRepository
import app.repo.MediaSource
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

    /**
     * The constructor takes a MediaRepository but stores it as MediaSource, so loadAllMedia relies
     * only on that interface's flow methods.
     */
    private val repository: MediaSource = repository
    /**
     * categoryRows is bound to this instance once, at construction. If this var is later given a
     * new MutableLiveData, observers of categoryRows keep watching the old one.
     */
    var categoryRowsLiveData = MutableLiveData<ArrayList<ItemCountModel>>()
    val categoryRows: LiveData<ArrayList<ItemCountModel>> = categoryRowsLiveData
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
    val appsLiveData = MutableLiveData<ArrayList<ApplicationModel>>()
    private val pendingItems = ArrayList<ItemCountModel>()
    var filesSize: Long = 0
    var imagesSize: Long = 0
    var audiosSize: Long = 0
    var contactsSize: Long = 0
    var videosSize: Long = 0
    @JvmField
    var isRunning: Boolean = false
    /** Set while the data-load screen picks files for the transfer instead of a backup. */
    @JvmField
    var isSender: Boolean = false
    var isCompleted: Boolean = false
    var currentStep: Int = 0
    var backupTask: WifiDirectManager? = null


    /**
     * Loads every category in turn; each success handler fills its page's list and appends that
     * category's row (count and size) to the backup page's list, the apps loader comes last.
     */
    fun loadAllMedia() {
        // This clears the current list in place without setting a new value, so observers get no
        // notification here. If no list has been set yet, the value is null and nothing is
        // cleared.
        categoryRowsLiveData.value?.clear()

        // Each withContext suspends this coroutine until its flow completes, so images finish
        // before videos start, and so on down to apps.
        viewModelScope.launch {

            // collectLatest cancels a success handler still running on an earlier emission when
            // the flow emits again. Only the handling of the last emission is sure to finish.
            withContext(Dispatchers.Default) {
                repository.getPhotos(context)
                    .catch {
                        // postValue is used because this runs on a Default thread. The empty list
                        // gives the page a value instead of leaving it waiting. catch does not
                        // rethrow, so a failing category does not stop the ones after it.
                        imagesLiveData.postValue(emptyList())
                        GetAllImagesErrorHandler(this@BackupDataViewModel)(this, it)
                    }
                    .collectLatest(GetAllImagesSuccessHandler(this@BackupDataViewModel))
            }

            withContext(Dispatchers.Default) {
                // Same pattern as images: an error posts an empty list and calls the matching
                // error handler, and collection continues with the next category.
                repository.getVideos(context)
                    .catch {
                        videosLiveData.postValue(emptyList())
                        GetAllVideosErrorHandler(this@BackupDataViewModel)(this, it)
                    }
                    .collectLatest(GetAllVideosSuccessHandler(this@BackupDataViewModel))
            }

            withContext(Dispatchers.Default) {
                repository.getAudios(context)
                    .catch {
                        audiosLiveData.postValue(emptyList())
                        GetAllAudiosErrorHandler(this@BackupDataViewModel)(this, it)
                    }
                    .collectLatest(GetAllAudiosSuccessHandler(this@BackupDataViewModel))
            }

            withContext(Dispatchers.Default) {
                repository.getFiles(context)
                    .catch {
                        filesLiveData.postValue(emptyList())
                        GetAllFilesErrorHandler(this@BackupDataViewModel)(this, it)
                    }
                    .collectLatest(GetAllFilesSuccessHandler(this@BackupDataViewModel))
            }

            withContext(Dispatchers.Default) {
                repository.getContacts(context)
                    .catch {
                        contactsLiveData.postValue(emptyList())
                        GetAllContactsErrorHandler(this@BackupDataViewModel)(this, it)
                    }
                    .collectLatest(GetAllContactsSuccessHandler(this@BackupDataViewModel))
            }

            withContext(Dispatchers.Default) {
                val packages: MutableList<PackageInfo> = ArrayList()
                // Flags 0 requests the basic PackageInfo only. Entries are dropped when the
                // platform marks them FLAG_SYSTEM or when UiUtils.isSystemApp reports them, so an
                // app is kept only if both checks say it is not a system app.
                val packageList = context.packageManager.getInstalledPackages(0)
                val filteredList =
                    packageList.filterNot { packageInfo ->
                        (packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) != 0 || (UiUtils.isSystemApp(
                            packageInfo
                        ))
                    }.toList()
                // The loader receives its own ArrayList copy of this list.
                packages.addAll(filteredList)
                // This is a separate coroutine, so the outer block returns without waiting for the
                // apps to load. It runs on Main, as the loader sets its LiveData values directly,
                // and is still cancelled with viewModelScope when the ViewModel is cleared.
                @Suppress("UNCHECKED_CAST")
                viewModelScope.launch(
                    Dispatchers.Main,
                    block = InstalledAppsLoader(this@BackupDataViewModel, ArrayList(packages), context, null)
                        as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
                )
            }
        }
    }

    private val selectedFileLiveData = MutableLiveData<Pair<Int, String>>()
    val selectedFile: LiveData<Pair<Int, String>> = selectedFileLiveData

    /**
     * position and fileName arrive as one Pair. postValue keeps only the latest value before the
     * main thread runs, so rapid calls can skip intermediate files for observers.
     */
    fun postSelectedFile(position: Int, fileName: String) {
        // postValue, as the backup and restore workers report from background threads.
        selectedFileLiveData.postValue(position to fileName)
    }
}
