/*
 * Holds the state of a deep scan and of the recovery that follows it. scanDirectory walks folders
 * recursively while scanJob is active, sorting each file into one of four type lists and counting
 * it. scanFiles sorts those lists and publishes copies to the four flows, and reset empties
 * everything before a new scan. recoverFiles copies chosen files on its own scope through
 * copyFile, posting each result and a progress percentage based on bytes. scanJob must be set and
 * active before scanDirectory is called, or the walk returns null at once.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.deepscan

import android.os.Environment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deepscan.ui.ScanCountsCollector
import app.transfer.model.MediaCounter
import app.transfer.model.MediaType
import app.ui.FileUtils
import sorting.FileComparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ScanningViewModel : ViewModel() {
    /**
     * Raised once for each file newly added to a type list in scanDirectory, and set back to zero
     * by reset.
     */
    @JvmField
    var foundCount: Int = 0
    @JvmField
    var mediaCount: Int = 0
    @JvmField
    var isScanning: Boolean = false

    /**
     * Keyed by string with files as values; ScanResultsCoroutine recovers the values. reset clears
     * the map in place, so observers get no new value from that.
     */
    @JvmField
    var selectedFiles = MutableLiveData(HashMap<String, File>())
    @JvmField
    var clickedFile = MutableLiveData<File?>(null)
    /** Files restored since the last interstitial; Done shows one from three on. */
    @JvmField
    var restoredCount: Int = 0
    /**
     * Four counters indexed 0 image, 1 video, 2 audio and 3 document, matching the branches in
     * scanDirectory.
     */
    @JvmField
    val categoryStats = ArrayList<MediaCounter>(4).apply {
        repeat(4) { add(MediaCounter()) }
    }
    @JvmField
    var lastScannedFile = MutableLiveData<File?>(null)

    @JvmField
    var scanJob: Job? = null
    @JvmField
    var scanScope: CoroutineScope? = null
    /** The recovery's own job and scope, apart from the scan's. */
    @JvmField
    var recoveryJob: Job? = null
    @JvmField
    var recoveryScope: CoroutineScope? = null

    @JvmField
    var allFiles = ArrayList<File>()
    /**
     * Folders already walked since the last reset; each one is descended into only once.
     */
    @JvmField
    var scannedDirs = ArrayList<File>()
    @JvmField
    var imageFiles: ArrayList<File> = arrayListOf()
    @JvmField
    var videoFiles: ArrayList<File> = arrayListOf()
    @JvmField
    var audioFiles: ArrayList<File> = arrayListOf()
    @JvmField
    var documentFiles = arrayListOf<File>()

    @JvmField
    val imageFlow = MutableStateFlow<ArrayList<File>>(ArrayList())
    @JvmField
    var videoFlow = MutableStateFlow<ArrayList<File>>(ArrayList())
    @JvmField
    var audioFlow = MutableStateFlow<ArrayList<File>>(ArrayList())
    @JvmField
    var documentFlow = MutableStateFlow<ArrayList<File>>(ArrayList())
    @JvmField
    var scanResults = MutableLiveData<List<MediaType>>()
    @JvmField
    var isScanCompleted = MutableLiveData<Boolean>()

    /**
     * Posted with true and the destination for each copy that succeeds; a failed copy posts
     * nothing.
     */
    @JvmField
    var recoveryResult = MutableLiveData<Pair<Boolean, File>>()
    /**
     * Holds a percentage from 0 to 100 and the name of the file just handled.
     */
    @JvmField
    val progressUpdate = MutableLiveData<Pair<Int, String>>()
    @JvmField
    var checkedStates = MutableLiveData<MutableList<Boolean>>(arrayListOf())


    /**
     * Uses setValue on isScanCompleted, so it must run on the main thread.
     */
    fun reset() {
        foundCount = 0
        allFiles.clear()
        scannedDirs.clear()
        isScanCompleted.value = false
        selectedFiles.value?.clear()
        isScanning = false

        imageFiles.clear()
        videoFiles.clear()
        audioFiles.clear()
        documentFiles.clear()

        // Fresh lists: a flow holding the lists the scan appends to would see later copies as
        // equal and emit nothing.
        imageFlow.value = ArrayList()
        videoFlow.value = ArrayList()
        audioFlow.value = ArrayList()
        documentFlow.value = ArrayList()

    }

    /**
     * Returns null when the scan job is not active; otherwise it returns this folder's entries
     * followed by the entries of newly seen subfolders. For example, folder A holding file x and
     * folder B, where B holds y, gives [x, B, y]. A path that cannot be listed gives an empty
     * list.
     */
    fun scanDirectory(dir: File): java.util.ArrayList<File?>? {
        if (scanJob?.isActive == true) {
            val files = dir.listFiles()
            val filesList: ArrayList<File?> = java.util.ArrayList()
            if (files != null) {

                for (file in files) {
                    if (!filesList.contains(file)) {
                        filesList.add(file)
                    }
                }


                for (file in files) {
                    // Entries of length 0 are neither classified nor counted, but folders are
                    // still walked below because that check is separate.
                    if (file.length() > 0) {


                        if (!file.isDirectory) {
                            // postValue keeps only the latest value until the main thread runs, so
                            // observers may skip files.
                            lastScannedFile.postValue(file)
                        }

                        // Each branch searches its list in linear time before adding the file and
                        // raising foundCount; other types are ignored.
                        when (FileUtils.getFileType(file)) {
                            "audio" -> if (!audioFiles.contains(file)) {
                                categoryStats[2].javaClass
                                audioFiles.add(file)
                                categoryStats[2].javaClass
                                foundCount++
                            }
                            "image" -> if (!imageFiles.contains(file)) {
                                categoryStats[0].javaClass
                                imageFiles.add(file)
                                categoryStats[0].javaClass
                                foundCount++
                            }
                            "video" -> if (!videoFiles.contains(file)) {
                                categoryStats[1].javaClass
                                videoFiles.add(file)
                                categoryStats[1].javaClass
                                foundCount++
                            }
                            "document" -> if (!documentFiles.contains(file)) {
                                categoryStats[3].javaClass
                                documentFiles.add(file)
                                categoryStats[3].javaClass
                                foundCount++
                            }
                        }
                    }

                    // Recursion depth follows folder nesting depth.
                    if (file.isDirectory) {

                        if (!scannedDirs.contains(file)) {
                            scannedDirs.add(file)
                            val subFiles = scanDirectory(file)
                            if (subFiles != null) {
                                filesList.addAll(subFiles)
                            }
                        }


                        // Launched for every directory entry, including ones already scanned; run
                        // at once on the walking thread, so the lists are not read while growing.
                        viewModelScope.launch(Dispatchers.Unconfined) {
                            ScanCountsCollector(
                                this@ScanningViewModel
                            )
                        }
                    }
                }
            }
            return filesList
        }
        return null
    }

    /**
     * Copies on the calling thread; errors are printed and rethrown, so the caller reports no
     * success for them.
     */
    fun copyFile(source: File, target: File) {
        run {


            // Missing parent folders are created first so that opening the output stream can
            // succeed.
            val parentDir = target.parentFile
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs()
            }


            if (!target.exists()) {
                try {
                    // A failure here is only printed; FileOutputStream still tries to create the
                    // file below.
                    target.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }


            try {
                FileInputStream(source).use { input ->
                    FileOutputStream(target).use { output ->
                        val buffer = ByteArray(1024)
                        var length: Int
                        // read returns -1 at end of stream, which ends the loop; a 2500-byte file
                        // is written as 1024, 1024 and 452 bytes.
                        while ((input.read(buffer).also { length = it }) > 0) {
                            output.write(buffer, 0, length)
                        }
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                throw e
            } catch (e: IOException) {
                e.printStackTrace()
                throw e
            }
        }
    }


    /**
     * Replaces recoveryScope and recoveryJob with a new job on Dispatchers.Default; progress is
     * measured in bytes, not file count.
     */
    fun recoverFiles(files: List<File>) {
        // With a total of 0, the division below gives NaN, and toInt turns that into 0.
        val totalSize = files.sumOf { it.length() }
        // A mutable holder, so the coroutine lambda can add to the running byte count.
        val recoveredSize = Ref.LongRef()


        // Each call makes a fresh scope and job and keeps only the newest in these fields.
        recoveryScope = CoroutineScope(Dispatchers.Default)
        recoveryJob = recoveryScope?.launch {

            try {

                for (file in files) {


                    // If the path cannot be read, the empty fallback makes the file count as not
                    // hidden.
                    val path = try {
                        file.absolutePath
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    // Paths with these markers are protected copies: they are copied back to the
                    // original path their name encodes.
                    val hidden = path.contains("_slash_") || path.contains("_esh_")
                    if (hidden) {

                        // The decoded file name is the full destination path.
                        val originalFile = File(FileUtils.decodeFileName(file.name ?: ""))
                        try {
                            copyFile(file, originalFile)
                            recoveryResult.postValue(Pair(true, originalFile))
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } else {

                        // Unhidden files go to Downloads/Restored-Media under their own name, and
                        // a file already there with that name is overwritten.
                        val recoverDir = File(
                            Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS
                            ).absolutePath + "/Restored-Media/" + file.name
                        )


                        try {
                            copyFile(file, recoverDir)
                            recoveryResult.postValue(Pair(true, recoverDir))
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }


                    // Progress moves forward even when the copy failed, so it reaches 100 after
                    // the last file.
                    recoveredSize.element += file.length()
                    // For example, files of 300 and 700 bytes report 30 and then 100.
                    val percentage = ((recoveredSize.element.toDouble() / totalSize.toDouble()) * 100)
                        .toInt()
                    progressUpdate.postValue(Pair(percentage.coerceAtMost(100), file.name))
                    // This delay is also where cancelling recoveryJob takes effect; the resulting
                    // CancellationException is caught and printed by the outer catch.
                    delay(100)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sorts the four lists in place by the filter sheet's option: 0 date ascending, 1 date
     * descending, 2 size ascending, 3 size descending.
     */
    fun scanFiles(option: Int) {
        // Sorting works on the lists that scanDirectory fills, so it should follow the walk.
        isScanning = true
        for (list in listOf(imageFiles, videoFiles, audioFiles, documentFiles)) {
            java.util.Collections.sort(list, FileComparator(option))
        }
        // The live lists take the new order too: a page made after the sort shows them.
        imageFlow.value = ArrayList(imageFiles)
        videoFlow.value = ArrayList(videoFiles)
        audioFlow.value = ArrayList(audioFiles)
        documentFlow.value = ArrayList(documentFiles)
    }
}
