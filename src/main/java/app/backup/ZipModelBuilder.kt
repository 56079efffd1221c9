/*
 * Packs the items picked for backup into one zip and reports the result on the fragment's progress
 * dialog. build turns each SendingFileModel into a BackupItem by type code and posts the item
 * count on the main thread. It then streams each readable file into the zip, posting a percentage
 * through the fragment's view model. Contacts are gathered apart and added last as one file from
 * the fragment's writeContactsVcard. ZipResultHandler then runs on the main thread with the zip,
 * or with null on failure.
 */
package app.backup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.transfer.model.BackupItem
import app.transfer.model.SendingFileModel
import app.ui.UiUtils
import ads.AdManager
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_backup_restore.MainDataLoadFragment
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * zipName is the bare file name, to which build adds ".zip"; zipPath is the target folder, made if
 * absent.
 */
class ZipModelBuilder(private val items: List<SendingFileModel>, private val fragment: MainDataLoadFragment, private val zipName: String, private val zipPath: String) {

    suspend fun build() {
        val backupList = ArrayList<BackupItem>()
        val dataList = ArrayList<BackupItem>()

        // Codes 1 image, 2 video, 3 app, 4 audio, 5 doc and 6 contact each add one BackupItem, and
        // any other code adds none. Audio and doc share the "FILE_FILE" tag. A null sub-model
        // gives the name "null" through toString.
        for (item in items) {
            // fileMimeType holds the type's ordinal plus one; 0 means no type
            when (item.fileMimeType) {
                2 -> {
                    val video = item.videoDataList
                    dataList.add(BackupItem(video?.videoName.toString(), "", File(video?.uri.toString()).absoluteFile, "FILE_VIDEO"))
                }
                1 -> {
                    val image = item.imageDataList
                    dataList.add(BackupItem(image?.imageName.toString(), "", File(image?.uri.toString()).absoluteFile, "FILE_IMAGE"))
                }
                3 -> {
                    val app = item.appDataList
                    dataList.add(BackupItem(app?.appName.toString(), "", File(app?.apkPath.toString()).absoluteFile, "FILE_APP"))
                }
                5 -> {
                    val doc = item.docDataList
                    dataList.add(BackupItem(doc?.name.toString(), "", File(doc?.uri.toString()).absoluteFile, "FILE_FILE"))
                }
                4 -> {
                    val audio = item.audioDataList
                    dataList.add(BackupItem(audio?.audioName.toString(), "", File(audio?.uri.toString()).absoluteFile, "FILE_FILE"))
                }
                6 -> {
                    val contact = item.contactDataList
                    // A contact has no file: its number goes in the second field, and the file is
                    // only a placeholder that the zip loop never opens.
                    dataList.add(BackupItem(contact?.contactName.toString(), contact?.number.toString(), File("").absoluteFile, "FILE_CONTACTS"))
                }
            }
        }

        backupList.addAll(dataList)

        var zipFile: File? = null
        // The dialog belongs to the main thread, while this runs on the backup's IO dispatcher.
        withContext(Dispatchers.Main) {
            fragment.progressBinding?.doneButton?.setText(fragment.getString(R.string.backing_up))
            // The count includes contacts and any files later skipped as unreadable.
            fragment.totalItemsText = backupList.size.toString()
        }

        val fileName = zipName + ".zip"
        val folder = File(zipPath)
        // If the folder cannot be made, the FileOutputStream below throws. The catch then runs and
        // zipFile stays null, which takes the failure path.
        if (!folder.exists()) folder.mkdirs()
        val zip = File(folder, fileName)

        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(zip)
            val zos = ZipOutputStream(fos)
            val contactsList = ArrayList<BackupItem>()

            var totalProgress = 0L
            var overallSize = 0L
            // The time stamp of the last entry; each entry takes a later one.
            var lastStamp = 0L

            // This total is the base for the percentage. Files skipped below as missing or
            // unreadable still count toward it.
            for (item in backupList) {
                overallSize += item.file.length()
            }

            for (item in backupList) {
                if (item.mimeType == "FILE_CONTACTS") {
                    contactsList.add(BackupItem(item.fileName, item.number, File("").absoluteFile, "FILE_CONTACTS"))
                } else {
                    val file = item.file
                    // A missing, non-regular or unreadable file gets no entry and posts no
                    // progress.
                    if (file.exists() && file.isFile && file.canRead()) {
                        // Entry names start with the current time in milliseconds, one later than
                        // the entry before where that time is taken, so two files of the same name
                        // never share an entry name; app items also get ".apk", since appName
                        // carries no extension.
                        val stamp = maxOf(System.currentTimeMillis(), lastStamp + 1).also { lastStamp = it }
                        val entry = if (item.mimeType == "FILE_APP") {
                            ZipEntry(stamp.toString() + item.fileName + ".apk")
                        } else {
                            ZipEntry(stamp.toString() + item.fileName)
                        }
                        zos.putNextEntry(entry)

                        val buffer = ByteArray(1024)
                        FileInputStream(file).use { fis ->
                            var len: Int
                            // read returns -1 at end of stream, which ends the loop, and each
                            // chunk is at most 1024 bytes.
                            while (fis.read(buffer).also { len = it } > 0) {
                                zos.write(buffer, 0, len)
                                totalProgress += len.toLong()

                                // For example, 1024 bytes written of 4000 gives 25.6, cut to 25. A
                                // post goes out for every chunk, carrying the current item's name.
                                val percentage = ((totalProgress.toDouble() / overallSize.toDouble()) * 100).toInt()
                                fragment.backupDataViewModel.postSelectedFile(percentage, item.fileName)
                            }
                        }
                        zos.closeEntry()
                    }
                }
            }

            if (contactsList.isNotEmpty()) {
                // The entry takes the returned file's own name, with no time stamp. A null result
                // adds no entry.
                val vcardFile = fragment.writeContactsVcard(contactsList, overallSize)
                vcardFile?.let {
                    zos.putNextEntry(ZipEntry(it.name))
                    val buffer = ByteArray(1024)
                    FileInputStream(it).use { fis ->
                        var len: Int
                        while (fis.read(buffer).also { len = it } > 0) {
                            zos.write(buffer, 0, len)
                        }
                    }
                    zos.closeEntry()
                }
            }
            // Closing the zip stream also closes fos and writes the zip's central directory.
            // zipFile is set only after this succeeds, so null tells the handler the backup
            // failed.
            zos.close()
            zipFile = zip
        } catch (e: Exception) {
            e.printStackTrace()
            // The unfinished zip is closed and removed, so it is not listed as a backup.
            fos?.close()
            zip.delete()
        }

        withContext(Dispatchers.Main) {
            ZipResultHandler(zipFile, fragment, items).run()
        }
    }

    /**
     * Finishes the dialog on the main thread. With a file, three or more items go through an
     * interstitial given ZipCompleteAction, and fewer show the created message at once. Without
     * one, a snackbar on the drawer reports failure. Both paths re-enable the done button and
     * dismiss the dialog.
     */
    class ZipResultHandler(private val file: File?, private val fragment: MainDataLoadFragment, private val items: List<SendingFileModel>) {
        suspend fun run() {
            val activity = fragment.activity
            if (file != null) {
                if (activity != null) {
                    if (items.size >= 3) {
                        AdManager.showInterstitial(activity, fragment.lifecycleScope, ZipCompleteAction(fragment, activity))
                    } else {
                        MainDataLoadFragment.showZipCreatedMessage(fragment, activity)
                    }
                }

                fragment.progressBinding?.doneButton?.setText(fragment.getString(R.string._done))
                fragment.progressBinding?.doneButton?.isEnabled = true
                // This click action is swapped for code 6 once the dialog is dismissed, so 6 is
                // the one that stays.
                fragment.progressBinding?.doneButton?.setOnClickListener(DataLoadClickListener(fragment, 5))

                fragment.dialog?.dismiss()
                fragment.progressBinding?.doneButton?.setOnClickListener(DataLoadClickListener(fragment, 6))
            } else {
                // On failure the button gets code 7 first and code 8 after dismissal.
                fragment.progressBinding?.doneButton?.setOnClickListener(DataLoadClickListener(fragment, 7))
                if (activity != null) {
                    (activity as PermissionActivity).mainDrawerBinding?.drawerLayout?.let { drawerLayout ->
                        UiUtils.showSnackbar(drawerLayout, fragment.getString(R.string.failed_to_create_zip_file))
                    }
                }
                fragment.progressBinding?.doneButton?.setText(fragment.getString(R.string._done))
                fragment.progressBinding?.doneButton?.isEnabled = true
                fragment.dialog?.dismiss()
                fragment.progressBinding?.doneButton?.setOnClickListener(DataLoadClickListener(fragment, 8))
            }
        }
    }

    /**
     * Passed to showInterstitial as a no-argument function. When invoked, it empties the data view
     * model's items and then shows the zip-created message. The direct path for fewer than three
     * items skips the emptying.
     */
    class ZipCompleteAction(private val fragment: MainDataLoadFragment, private val fragmentActivity: FragmentActivity) : () -> Unit {
        override fun invoke() {
            fragment.dataViewModel.items.clear()
            MainDataLoadFragment.showZipCreatedMessage(fragment, fragmentActivity)
        }
    }
}
