/*
 * Immutable record with the URI kept as a String and the MIME type as an Int.
 */
package app.transfer.model

data class TransferFileModel(
	val mFileName: String,
	val mFileUri: String,
	val mFileSize: Long,
	val mMimeType: Int
)
