/*
 * Queries the device's content providers for images, documents, videos, audio and phone contacts,
 * and reports each kind as a list plus a total size. Every method builds a cold flow. When it is
 * collected, it runs one ContentResolver query on the IO dispatcher, walks the cursor inside use
 * so it is closed afterwards, and emits a single pair. Media rows whose size is zero or less are
 * left out of both the list and the total. A null cursor yields an empty list and zero. The only
 * member shared between calls is the fixed contact projection.
 */
package app.repo

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.transfer.model.AudioModel
import app.transfer.model.ContactModel
import app.transfer.model.DocumentModel
import app.transfer.model.ImageModel
import app.transfer.model.VideoModel
import com.velrania.video.recovery.recover.deleted.video.files.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Implements MediaSource; each getter can be collected on its own and more than once, and each
 * collection queries the provider afresh.
 */
class MediaRepository : MediaSource {

    /**
     * Emits external images sorted by display name descending, with paths taken from DATA; for
     * example, rows of 100, 0 and 250 bytes give two items and a total of 350.
     */
    override fun getPhotos(context: Context): Flow<Pair<List<ImageModel>, Long>> = flow {
        var photoSize: Long = 0
        val photoList = mutableListOf<ImageModel>()
        // VOLUME_EXTERNAL exists only from Android Q, so older releases fall back to the fixed
        // EXTERNAL_CONTENT_URI constant.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE
        )
        val sortOrder = MediaStore.Images.Media.DISPLAY_NAME + " DESC"
        val query = context.contentResolver.query(uri, projection, null, null, sortOrder)
        query?.use { cursor ->
            val idColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val nameColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val sizeColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
            val dataColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val name = cursor.getString(nameColumn)
                // SIZE is read as an Int here, so each value is widened to Long only as it is
                // added to the total.
                val size = cursor.getInt(sizeColumn)
                val data = cursor.getString(dataColumn)
                if (size > 0) {
                    photoList.add(ImageModel(data, name, size, false))
                    photoSize += size.toLong()
                }
            }
        }
        // Emission happens once, after the cursor is closed, so collectors receive the complete
        // list rather than rows one at a time.
        emit(photoList to photoSize)
    }.flowOn(Dispatchers.IO)

    /**
     * Emits documents from the Files table whose MIME type matches one of three types, each looked
     * up from an extension held in a string resource; results are sorted by display name
     * ascending.
     */
    override fun getFiles(context: Context): Flow<Pair<List<DocumentModel>, Long>> = flow {
        val fileList = mutableListOf<DocumentModel>()
        var fileSize: Long = 0
        // The volume name passed to getContentUri comes from a string resource, and the same URI
        // is used on every API level.
        val uri = MediaStore.Files.getContentUri(context.getString(R.string.external))
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Files.FileColumns.SIZE
        )
        // getMimeTypeFromExtension looks each extension up in the platform MIME table, and each
        // result becomes one selection argument below.
        val pdf =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(context.getString(R.string.pdf))
        val apk =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(context.getString(R.string.apk))
        val doc =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(context.getString(R.string.doc))

        // The selection is the MIME_TYPE column name joined to a clause taken from a string
        // resource; the three MIME types are bound to that clause as selection arguments in the
        // order listed.
        val allFiles = "${MediaStore.Files.FileColumns.MIME_TYPE}${context.getString(R.string.ins)}"
        val selectionArgs = arrayOf(
            pdf,
            apk,
            doc,
        )
        val sortOrder = MediaStore.Files.FileColumns.DISPLAY_NAME + " ASC"

        val query = context.contentResolver.query(
            uri,
            projection,
            allFiles,
            selectionArgs,
            sortOrder,
        )
        query?.use { cursor ->
            val idColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val nameColumn: Int =
                cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
            val sizeColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
            // DATA is read through the Images constant, which is the same column name as
            // MediaStore.Files.FileColumns.DATA.
            val dataColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                var name = cursor.getString(nameColumn)
                val size = cursor.getInt(sizeColumn)
                val data = cursor.getString(dataColumn)
                if (size > 0) {
                    // When DISPLAY_NAME is null, the name falls back to the last path segment of
                    // DATA; /storage/docs/report.pdf becomes report.pdf, and a path with no slash
                    // is used whole.
                    if (name == null) {
                        val slashIndex = data.lastIndexOf("/")
                        name = if (slashIndex == -1)
                            data
                        else
                            data.substring(slashIndex + 1)
                    }
                    fileList.add(DocumentModel(data, name, size, false))
                    fileSize += size.toLong()
                }
            }
        }
        emit(fileList to fileSize)
    }.flowOn(Dispatchers.IO)

    /**
     * Emits external videos sorted by display name descending, each with its duration and size;
     * unlike photos and audio, SIZE is read as a Long, so it is summed without widening.
     */
    override fun getVideos(context: Context): Flow<Pair<List<VideoModel>, Long>> = flow {
        var videoSize: Long = 0
        val videoList = mutableListOf<VideoModel>()
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }

        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE
        )

        val sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " DESC"
        val cursor = context.contentResolver.query(uri, projection, null, null, sortOrder)
        cursor?.use {
            val idColumn: Int = it.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val nameColumn: Int = it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val durationColumn: Int = it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val sizeColumn: Int = it.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            val dataColumn: Int = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)

            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                val name = it.getString(nameColumn)
                val size = it.getLong(sizeColumn)
                // DURATION is read as an Int and passed through unchanged, in the milliseconds
                // that MediaStore stores.
                val duration = it.getInt(durationColumn)
                val data = it.getString(dataColumn)

                if (size > 0) {
                    videoList.add(VideoModel(data, name, duration, size, false))
                    videoSize += size
                }
            }
        }
        emit(videoList to videoSize)
    }.flowOn(Dispatchers.IO)

    /**
     * Projection for the phone query; each cursor row is one phone number, so a contact with
     * several numbers appears on several rows.
     */
    private val columns = arrayOf(
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.Contacts.LOOKUP_KEY
    )

    /**
     * Emits phone contacts with each number kept once, plus an estimated total size. Range is
     * suppressed because getColumnIndex may return -1, which lint flags when the result is passed
     * to getString.
     */
    @SuppressLint("Range")
    override fun getContacts(context: Context): Flow<Pair<List<ContactModel>, Long>> = flow {
        val contactList = mutableListOf<ContactModel>()
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            columns,
            null,
            null,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
        )?.use { cur ->
            val contactSet = HashSet<String>()
            val phoneNumberIndex =
                cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val contactIdIndex =
                cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val lookupKeyIndex =
                cur.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY)
            while (cur.moveToNext()) {
                val name =
                    cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                val number = cur.getString(phoneNumberIndex)
                val contactId = cur.getString(contactIdIndex)
                val lookupKey =
                    cur.getString(lookupKeyIndex)
                // Appending the row's lookup key to Contacts.CONTENT_VCARD_URI gives a URI that
                // can be opened to read that contact as a vCard.
                val vCardUri =
                    Uri.withAppendedPath(
                        ContactsContract.Contacts.CONTENT_VCARD_URI,
                        lookupKey
                    )

                // Only spaces are removed, so "555 123" and "555123" become the same key, while
                // dashes or brackets still make numbers differ. Rows arrive sorted by name
                // ascending, so when names share a number, the first one in that order is kept.
                val finalNumber = number.replace(" ", "")
                // Rows with an empty number or a missing or empty name are skipped, as are numbers
                // already seen.
                if (finalNumber.isNotEmpty() && !name.isNullOrEmpty() && !contactSet.contains(
                        finalNumber
                    )
                ) {
                    contactList.add(
                        ContactModel(
                            contactId = contactId,
                            number = finalNumber,
                            contactName = name,
                            uri = vCardUri
                        )
                    )
                    // The number is recorded only after the add, so later rows with the same
                    // number fail the contains check.
                    contactSet.add(finalNumber)
                }
            }
        }
        // Estimated size: two bytes per character of name and number
        var cSize = 0
        // For example, the name Ann (3 characters) and the number 5551234 (7 characters) add 6 +
        // 14 = 20 to the estimate.
        contactList.forEach { contactModel: ContactModel ->
            if (!contactModel.contactName.isNullOrEmpty() && !contactModel.number.isNullOrEmpty()) {
                val digits1 = contactModel.number.orEmpty().length * 2L
                val digits2 = contactModel.contactName.orEmpty().length * 2L
                cSize += (digits1 + digits2).toInt()
            }
        }
        // The estimate is summed as an Int and widened to Long only when it is emitted.
        emit(contactList to cSize.toLong())
    }.flowOn(Dispatchers.IO)

    /**
     * Emits external audio through the same steps as getVideos, except that SIZE is read as an
     * Int, as in getPhotos, and widened row by row.
     */
    override fun getAudios(context: Context): Flow<Pair<List<AudioModel>, Long>> = flow {
        var audioSize: Long = 0
        val audioList = mutableListOf<AudioModel>()
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }

        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.SIZE
        )

        val sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " DESC"
        val cursor = context.contentResolver.query(uri, projection, null, null, sortOrder)
        cursor?.use {
            val idColumn: Int = it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
            val nameColumn: Int = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
            val durationColumn: Int = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
            val sizeColumn: Int = it.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
            val dataColumn: Int = it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                val name = it.getString(nameColumn)
                val size = it.getInt(sizeColumn)
                val duration = it.getInt(durationColumn)
                val data = it.getString(dataColumn)
                if (size > 0) {
                    audioList.add(AudioModel(data, name, duration, size, false))
                    audioSize += size.toLong()
                }
            }
        }
        emit(audioList to audioSize)
    }.flowOn(Dispatchers.IO)
}
