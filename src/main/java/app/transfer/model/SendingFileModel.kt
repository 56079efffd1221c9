package app.transfer.model

/**
 * Only fileMimeType is required; each payload defaults to null when omitted.
 */
data class SendingFileModel (
    val fileMimeType: Int,
    var image_data_list: ImageModel? = null,
    var video_data_list: VideoModel? = null,
    val audio_data_list: AudioModel? = null,
    val doc_data_list: DocumentModel? = null,
    val contact_data_list: ContactModel? = null,
    val app_data_list: ApplicationModel? = null
)
