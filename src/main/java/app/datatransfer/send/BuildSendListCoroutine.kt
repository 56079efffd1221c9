/*
 * Turns the user's selected items into the list of files to send and shows that list on the send
 * screen. Each selection becomes a TransferFileModel with a name, path, size and type. Contacts
 * are not sent one by one: their vCards are joined into one .vcf file, which is added as a single
 * entry and kept on the transfer service as sentContactFile. The finished list is then handed on
 * the main thread to UpdateAdapterCoroutine, which sets up the adapter and calls onComplete.
 */
package app.datatransfer.send

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import app.transfer.model.TransferFileModel
import app.transfer.model.SendingFileModel
import app.ui.UiUtils
import com.velrania.video.recovery.recover.deleted.video.files.services.TransferTypeMap
import com.velrania.video.recovery.recover.deleted.video.files.R
import com.velrania.video.recovery.recover.deleted.video.files.ui.data_transfer.DataSendFragment
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class BuildSendListCoroutine(
    private val fragment: DataSendFragment,
    private val files: List<SendingFileModel>,
    private val onComplete: () -> Unit
) {

    suspend fun run() {
        val finalFileList = ArrayList<TransferFileModel>()
        val finalContactUriList = ArrayList<Uri>()
        // If the fragment is detached, this returns before building anything, so onComplete is
        // never called.
        val context: Context = fragment.context ?: return
        for (sendingFileModel in files) {
            var file: File? = null
            // A fileMimeType of 0 becomes -1, which matches no branch, so the item adds nothing;
            // any other value is looked up at index fileMimeType - 1.
            when (if (sendingFileModel.fileMimeType == 0) -1 else TransferTypeMap.indexMap[sendingFileModel.fileMimeType - 1]) {
                // A missing uri becomes an empty path; File.length() gives 0 for a path that does
                // not exist.
                1 -> file = File(sendingFileModel.videoDataList?.uri ?: "")
                2 -> file = File(sendingFileModel.imageDataList?.uri ?: "")
                3 -> file = File(sendingFileModel.appDataList?.apkPath ?: "")
                4 -> file = File(sendingFileModel.docDataList?.uri ?: "")
                5 -> file = File(sendingFileModel.audioDataList?.uri ?: "")
                6 -> {
                    // Contacts are only collected here; they are written out after the loop.
                    sendingFileModel.contactDataList?.uri?.let { uri -> finalContactUriList.add(uri) }
                }
            }
            file?.let { file ->
                val name = if (sendingFileModel.fileMimeType == 3) {
                    // Installed apps are listed under their label instead of the apk file name
                    val appLabel = try {
                        // first throws if no installed package has this apk path, and the cast
                        // throws if the context is not a FragmentContextWrapper; either way the
                        // catch below falls back to the file name.
                        val packageInfoList = UiUtils.getUserPackages(context as FragmentContextWrapper).first { packageInfo -> packageInfo.applicationInfo?.publicSourceDir == file.absolutePath }
                        packageInfoList?.applicationInfo?.loadLabel(context.packageManager)
                            ?.toString()
                    } catch (_: Exception) {
                        null
                    }
                    (appLabel ?: file.name)
                } else {
                    file.name
                }
                finalFileList.add(
                    TransferFileModel(
                        mFileName = name,
                        mFileUri = file.absolutePath,
                        mFileSize = file.length(),
                        mMimeType = sendingFileModel.fileMimeType
                    )
                )
            }
        }

        // With no contacts, the else branch clears any sentContactFile left over from an earlier
        // send.
        if (finalContactUriList.isNotEmpty()) {
            val transferService = fragment.transferService
            if (transferService != null) {
                // All selected contacts are merged into a single .vcf file
                val file: File? = try {
                    // The .vcf is written to a DataTransferFilesSent folder under the public
                    // Downloads directory.
                    val file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + "/DataTransferFilesSent"
                    val dir = File(file)
                    if (!dir.exists()) {
                        // mkdir creates only the last folder; if it fails, the write below throws
                        // and the catch makes the result null.
                        dir.mkdir()
                    }
                    // Time since boot is used so that files written in one session get different
                    // names.
                    val timeAsName = SystemClock.elapsedRealtime().toString()
                    val fileName: String =
                        context.resources.getString(R.string.contact_file) + "_" + timeAsName + ".vcf"
                    val fullPath: String = dir.toString() + File.separator + fileName
                    val contactVCFFile = File(fullPath)
                    contactVCFFile.createNewFile()
                    // Opened with append false, so any existing file at this path is overwritten.
                    val fileOutputStream = FileOutputStream(fullPath, false)
                    // The vCards are written one after another in selection order; a contact that
                    // cannot be read is skipped and the rest are still written.
                    finalContactUriList.forEach { uri ->
                        val vcfCard: String? = try {
                            val contactsCursor = context.contentResolver.openAssetFileDescriptor(uri, "r")
                            var vcfCardData: String? = null
                            contactsCursor?.let {
                                val fis = it.createInputStream()
                                // Read to the end: available() is only an estimate for provider streams.
                                val buf = fis.readBytes()
                                // The bytes are decoded with the platform's default charset before
                                // being written back out.
                                vcfCardData = String(buf)
                                it.close()
                            }
                            vcfCardData
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        vcfCard?.let { nonNullVCFCard ->
                            fileOutputStream.write(nonNullVCFCard.toByteArray())
                        }
                    }
                    fileOutputStream.close()
                    // The value of the try expression is the finished file, or null if any step
                    // failed.
                    contactVCFFile
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (file?.name != null) {
                    finalFileList.add(
                        TransferFileModel(
                            mFileName = file.name,
                            mFileUri = file.absolutePath,
                            mFileSize = file.length(),
                            mMimeType = 6
                        )
                    )
                    // The service holds the generated file so the transfer side can find it later.
                    transferService.sentContactFile = file
                } else {
                    transferService.sentContactFile = null
                }
            }
        } else {
            val transferService = fragment.transferService
            transferService?.sentContactFile = null
        }
        // The adapter touches views, so it is set up on the main dispatcher.
        withContext(Dispatchers.Main) {
            UpdateAdapterCoroutine(fragment, finalFileList, onComplete).run()
        }
    }
}
