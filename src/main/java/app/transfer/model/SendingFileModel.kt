/*
 * Pairs an Int fileMimeType with six nullable model slots that default to null; only the image and
 * video slots are var.
 */
package app.transfer.model

data class SendingFileModel (
    val fileMimeType: Int,
    var imageDataList: ImageModel? = null,
    var videoDataList: VideoModel? = null,
    val audioDataList: AudioModel? = null,
    val docDataList: DocumentModel? = null,
    val contactDataList: ContactModel? = null,
    val appDataList: ApplicationModel? = null
)
