/*
 * Immutable record pairing a File with its name, number and MIME type.
 */
package app.transfer.model

import java.io.File

data class BackupItem(
    val fileName: String,
    val number: String,
    val file: File,
    val mimeType: String
)
