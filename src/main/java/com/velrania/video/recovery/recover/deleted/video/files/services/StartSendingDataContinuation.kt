/*
 * Sends a list of files to a Wi-Fi Direct group owner, as an extension of DataTransferService.
 * sendFiles opens a socket to the owner on port 5050 and wraps it in one ObjectOutputStream. It
 * writes, in order: a FileInfo with the total byte count; a FileInfo header plus the file's raw
 * bytes in 1024-byte chunks for each file; the contacts file as type 6; and a FileInfo named
 * completed. TransferTypeMap turns a model's fileMimeType into the branch that picks which data
 * list names the file. Progress flows into the service's transferState, itemPercentages and files,
 * and the finally block clears App.transferActive, releases the wake lock and closes the socket.
 */
package com.velrania.video.recovery.recover.deleted.video.files.services

import android.media.MediaScannerConnection
import android.net.Uri
import android.net.wifi.p2p.WifiP2pInfo
import android.os.PowerManager
import android.util.Log
import app.transfer.model.FileInfo
import app.transfer.model.SendingFileModel
import app.transfer.model.TransferFileModel
import app.wifi.PeerCounter
import com.velrania.video.recovery.recover.deleted.video.files.services.DataTransferService.TransferStatus
import com.velrania.video.recovery.recover.deleted.video.files.activities.App
import java.io.File
import java.io.IOException
import java.io.ObjectOutputStream
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Selects the branch for a file type value (value - 1 is the index); a type of 0 selects none.
internal object TransferTypeMap {
    /**
     * Worked mapping: type 1 gives indexMap[0] = 2, the image branch; type 2 gives 1, video; type
     * 3 gives 3, app; type 4 gives 5, audio; type 5 gives 4, documents; type 6 gives 6, which
     * matches no numbered branch. A type above 6 indexes past the array, and the exception ends in
     * the catch of sendFiles as FAILED.
     */
    val indexMap = intArrayOf(2, 1, 3, 5, 4, 6)
}

suspend fun DataTransferService.sendFiles(
    wifiP2pInfo: WifiP2pInfo,
    filesToSend: List<SendingFileModel>,
) {
    // Both collections are reported through transferState, so they are emptied first and then count
    // only this run.
    files.clear()
    itemPercentages.clear()

    // Counted once per run; the same count goes into every TransferState and FileInfo below.
    numOfConnectedPeers = PeerCounter.countPeers()

    // Closes a socket still open from an earlier run before a new Socket replaces it in the try; a
    // null socket is passed over by the safe calls.
    if (socket?.isClosed != true) {
        socket?.close()
    }
    delay(150)
    // Held from here until the finally block, which releases it only if it is still held.
    wakeLock?.let { it.acquire() }

    val serverSocketAddress = wifiP2pInfo.groupOwnerAddress
    var fileName: String
    var bytesRead = 0
    // One 1024-byte buffer is reused by both copy loops; bytesRead holds how much of it each read
    // filled.
    val data = ByteArray(size = 1024)
    try {
        socket = Socket()
        // Binding to null picks an ephemeral local port and address before connect.
        socket?.bind(null)
        // Connect waits at most 5000 ms and throws on timeout, which the catch reports as FAILED.
        socket?.connect(InetSocketAddress(serverSocketAddress, 5050), 5000)
        // Set only once connected; the finally block clears it on every exit.
        App.transferActive = true

        transferState.value =
            DataTransferService.TransferState(TransferStatus.SENDING, 0L, 0, numOfConnectedPeers, files.size)

        fileName = ""
        var file: File? = null
        // Headers and raw chunks share this one stream: writeObject sends a FileInfo and write
        // sends bytes, so a reader has to take them back in the same order from a matching
        // ObjectInputStream.
        val out = ObjectOutputStream(socket?.outputStream)

        var totalFileSize = 0L

        // A first pass sums the byte sizes so the total can be sent before any data. A null data
        // list gives File(""), whose length is 0, and types 0 and 6 add nothing here.
        filesToSend.forEach {
            when (if (it.fileMimeType == 0) -1 else TransferTypeMap.indexMap[it.fileMimeType - 1]) {
                1 -> {
                    totalFileSize += File(it.videoDataList?.uri.orEmpty()).length()
                }

                2 -> {
                    totalFileSize += File(it.imageDataList?.uri.orEmpty()).length()
                }

                3 -> {
                    totalFileSize += File(it.appDataList?.apkPath.orEmpty()).length()
                }

                4 -> {
                    totalFileSize += File(it.docDataList?.uri.orEmpty()).length()
                }

                5 -> {
                    totalFileSize += File(it.audioDataList?.uri.orEmpty()).length()
                }

                else -> {}
            }
        }
        // The merged contacts file is sent once, whatever the number of contact entries.
        totalFileSize += sentContactFile?.length() ?: 0L
        // The first object on the stream is named totalFileSize and carries the sum as its last
        // argument.
        out.writeObject(
            FileInfo("totalFileSize", 0L, 0, numOfConnectedPeers, totalFileSize)
        )
        out.flush()

        transferState.value =
            DataTransferService.TransferState(
                TransferStatus.SENDING,
                totalFileSize,
                0,
                numOfConnectedPeers,
                files.size
            )

        var fileTransferredSize = 0L
        // Second pass: the when picks the file and the name it is sent under; the else branch
        // leaves file null so the send below is skipped.
        filesToSend.forEach { sendingFileModel ->
            when (if (sendingFileModel.fileMimeType == 0) -1 else TransferTypeMap.indexMap[sendingFileModel.fileMimeType - 1]) {
                1 -> {
                    file = File(sendingFileModel.videoDataList?.uri.orEmpty())
                    fileName = sendingFileModel.videoDataList?.videoName.orEmpty()
                }

                2 -> {
                    file = File(sendingFileModel.imageDataList?.uri.orEmpty())
                    fileName = sendingFileModel.imageDataList?.imageName.orEmpty()
                }

                3 -> {
                    file = File(sendingFileModel.appDataList?.apkPath.orEmpty())
                    // A null appDataList or appName is written by the template as the text null,
                    // giving null.apk.
                    fileName = "${sendingFileModel.appDataList?.appName}.apk"
                }

                4 -> {
                    file = File(sendingFileModel.docDataList?.uri.orEmpty())
                    fileName = sendingFileModel.docDataList?.name.orEmpty()
                }

                5 -> {
                    file = File(sendingFileModel.audioDataList?.uri.orEmpty())
                    fileName = sendingFileModel.audioDataList?.audioName.orEmpty()
                }

                else -> {
                    file = null
                    fileName = ""
                }
            }

            // Type 6 is skipped here. The directory is sent once, last, after all other files. Type 0
            // names no file and is skipped too.
            if (sendingFileModel.fileMimeType != 6 && file != null) {
                // The header carries the size read from the file at this point, so the receiver
                // knows how many raw bytes follow.
                out.writeObject(
                    FileInfo(
                        mFileName = fileName,
                        size = file?.length() ?: 0L,
                        type = sendingFileModel.fileMimeType
                    )
                )
                out.flush()

                // Reset per file; it counts only this file's bytes and feeds its own entry in
                // itemPercentages.
                fileTransferredSize = 0
                val inputStream = applicationContext.contentResolver.openInputStream(
                    Uri.fromFile(file)
                )

                while (true) {
                    // read returns -1 at end of stream, which ends the loop; otherwise bytesRead
                    // says how much of data to send.
                    bytesRead = inputStream?.read(data) ?: 0
                    if (bytesRead != -1) {
                        fileTransferredSize += bytesRead
                        // Throwing here leaves both loops and reaches the catch, which publishes
                        // FAILED.
                        if (socket?.isConnected != true) throw IOException()
                        out.write(data, 0, bytesRead)
                        out.flush()
                        // currentProgress is read back from transferState and grows by each chunk,
                        // so it counts bytes across all files of the run. A 1500-byte file then a
                        // 500-byte one adds 1024, 476 and 500, raising it by 2000.
                        val currentProgress =
                            transferState.value.currentProgress + bytesRead
                        val progressToDisplay =
                            calculateProgress(totalFileSize, currentProgress)
                        file?.let {
                            val progressPerItem =
                                calculateProgress(it.length(), fileTransferredSize)
                            // Keyed by absolute path, so two entries with the same path share one
                            // percentage.
                            itemPercentages[it.absolutePath] = progressPerItem
                        }
                        transferState.value =
                            DataTransferService.TransferState(
                                TransferStatus.SENDING,
                                totalFileSize,
                                currentProgress,
                                progressToDisplay,
                                numOfConnectedPeers,
                                files.size,
                                file?.absolutePath
                            )
                    } else {
                        break
                    }
                }
                inputStream?.close()

                file?.let {
                    // Set to 100 once the whole stream is sent. The file then joins files, so
                    // files.size counts finished files and is published in the state that follows.
                    itemPercentages[it.absolutePath] = 100
                    files.add(
                        TransferFileModel(
                            mFileName = fileName,
                            mFileUri = it.absolutePath,
                            mFileSize = it.length(),
                            mMimeType = sendingFileModel.fileMimeType
                        )
                    )
                }

                // Repeats the last progress values and changes only the files count, so observers
                // see the finished file.
                transferState.value =
                    DataTransferService.TransferState(
                        TransferStatus.SENDING,
                        totalFileSize,
                        transferState.value.currentProgress,
                        transferState.value.progressToDisplay,
                        numOfConnectedPeers,
                        files.size,
                        file?.absolutePath
                    )

                delay(10)
            }
        }

        // The contacts file, if set, goes last and is sent with type 6. It is first handed to the
        // media scanner, with this service as context and no callback.
        sentContactFile?.let { file ->
            MediaScannerConnection.scanFile(this@sendFiles, arrayOf(file.path), null, null)

            out.writeObject(
                FileInfo(
                    mFileName = file.name,
                    size = file.length(),
                    type = 6
                )
            )
            out.flush()

            fileTransferredSize = 0
            val inputStream = applicationContext.contentResolver.openInputStream(
                Uri.fromFile(file)
            )

            // Same chunk loop as above, but here file is never null, so its percentage is updated
            // directly.
            while (true) {
                bytesRead = inputStream?.read(data) ?: 0
                if (bytesRead != -1) {
                    fileTransferredSize += bytesRead
                    if (socket?.isConnected != true) throw IOException()
                    out.write(data, 0, bytesRead)
                    out.flush()
                    val currentProgress =
                        transferState.value.currentProgress + bytesRead
                    val progressToDisplay = calculateProgress(totalFileSize, currentProgress)
                    val progressPerItem =
                        calculateProgress(file.length(), fileTransferredSize)
                    itemPercentages[file.absolutePath] = progressPerItem
                    transferState.value =
                        DataTransferService.TransferState(
                            TransferStatus.SENDING,
                            totalFileSize,
                            currentProgress,
                            progressToDisplay,
                            numOfConnectedPeers,
                            files.size,
                            file.absolutePath
                        )
                } else {
                    break
                }
            }
            inputStream?.close()

            files.add(
                TransferFileModel(
                    mFileName = file.name,
                    mFileUri = file.absolutePath,
                    mFileSize = file.length(),
                    mMimeType = 6
                )
            )
            itemPercentages[file.absolutePath] = 100

            transferState.value =
                DataTransferService.TransferState(
                    TransferStatus.SENDING,
                    totalFileSize,
                    transferState.value.currentProgress,
                    transferState.value.progressToDisplay,
                    numOfConnectedPeers,
                    files.size,
                    file.absolutePath
                )

            delay(10)
        }
        // End marker after the last file: a FileInfo named completed with size 0 and type 0.
        out.writeObject(
            FileInfo(
                mFileName = "completed",
                size = 0,
                type = 0
            )
        )
        // Closing the object stream closes the socket's output stream, and closing a socket's
        // stream closes the socket itself.
        out.close()

        // Only the SUCCESS state is assigned on the main dispatcher; earlier updates run on
        // whatever context called sendFiles.
        withContext(Dispatchers.Main) {
            transferState.value =
                DataTransferService.TransferState(
                    TransferStatus.SUCCESS,
                    0L,
                    100,
                    numOfConnectedPeers,
                    files.size
                )
        }
    } catch (e: Exception) {
        // Any exception from connect, a read, a write or the type lookup ends here. The state
        // becomes FAILED with zero progress, while entries already added to files and
        // itemPercentages stay.
        Log.e("Exception", e.message.toString())
        transferState.value =
            DataTransferService.TransferState(
                TransferStatus.FAILED,
                0L,
                0,
                numOfConnectedPeers,
                files.size
            )
    } finally {
        App.transferActive = false
        if (wakeLock?.isHeld == true) {
            // ON_AFTER_RELEASE resets the user activity timer on release, so the screen stays on a
            // little longer.
            wakeLock?.release(PowerManager.ON_AFTER_RELEASE)
        }
        // Matters on the failure path, where the stream was never closed; after a normal close,
        // isClosed is already true.
        if (socket?.isClosed == false) {
            socket?.close()
        }
    }
}
