/*
 * Declares the read operations for images, documents, videos, contacts and audio; each returns a
 * flow of a list of items paired with a total size as a Long.
 */
package app.repo

import android.content.Context
import app.transfer.model.AudioModel
import app.transfer.model.ContactModel
import app.transfer.model.DocumentModel
import app.transfer.model.ImageModel
import app.transfer.model.VideoModel
import kotlinx.coroutines.flow.Flow

interface MediaSource {
    fun getPhotos(context: Context): Flow<Pair<List<ImageModel>, Long>>

    fun getFiles(context: Context): Flow<Pair<List<DocumentModel>, Long>>

    fun getVideos(context: Context): Flow<Pair<List<VideoModel>, Long>>

    fun getContacts(context: Context): Flow<Pair<List<ContactModel>, Long>>

    fun getAudios(context: Context): Flow<Pair<List<AudioModel>, Long>>
}
