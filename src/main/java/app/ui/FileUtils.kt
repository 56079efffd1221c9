/*
 * Classifies a file as image, video, audio or document, and returns an empty string when nothing
 * matches. The name is decoded from its encoded form first. Every test except the image content
 * probe runs on that decoded name rather than on the file on disk, and only the probe opens the
 * file at its real path.
 */
package app.ui

import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream

internal object FileUtils {

    /**
     * Maps encoded markers back to path separators and extensions, e.g. dir_slash_clip_esh_mp4
     * becomes dir/clip.mp4; _esh_docx still yields .docx because replacing _esh_doc leaves the
     * trailing x in place.
     */
    fun decodeFileName(fileName: String): String {
        return fileName
            .replace("_slash_", "/")
            .replace("_esh_jpg", ".jpg")
            .replace("_esh_jpeg", ".jpeg")
            .replace("_esh_png", ".png")
            .replace("_esh_mp4", ".mp4")
            .replace("_esh_pdf", ".pdf")
            .replace("_esh_wmv", ".wmv")
            .replace("_esh_doc", ".doc")
            .replace("_esh_docx", ".docx")
            .replace("_esh_ppt", ".ppt")
            .replace("_esh_pptx", ".pptx")
            .replace("_esh_wmv", ".wmv")
            .replace("_esh_mp3", ".mp3")
            .replace("_esh_apk", ".apk")
    }

    fun getFileType(fileName: File): String {

        // A protected copy's name (see FileRecoveryRecursive) is typed by the original it encodes.
        val name = decodeFileName(fileName.name)

        val path: String = fileName.absolutePath

        fun isImage(): Boolean {
            return if (((name.endsWith(".jpeg")) || (name.endsWith(".jpg")) || (name.endsWith(".png")) || (name.endsWith(".slt"))) && !name.contains(".mp4")) {
                true
            } else {
                // Otherwise probe the file content for a decodable image
                val file = File(path)
                // Decoding only the bounds reads the header without allocating pixels, and a
                // non-null outMimeType means the content is a decodable image, so a picture with a
                // misleading name is still typed as image. A missing or unreadable file lands in
                // the catch and counts as not an image.
                try {
                    return FileInputStream(file).use { fis ->
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeStream(fis, null, options)
                        options.outMimeType != null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return false
            }
        }

        if (isImage()) {
            return "image"
        } else if (name.contains(".mp4") || name.endsWith(".3gp") || (name.endsWith(".wmv")) || name.endsWith(".slm")) {
            return "video"
        } else if ((name.endsWith(".mp3")) || (name.endsWith(".wav"))) {
            return "audio"
        } else if (name.endsWith(".doc") || (name.endsWith(".docx")) || (name.endsWith(".pdf")) ||
            name.endsWith(".xslm") || (name.endsWith(".ppt")) || (name.endsWith(".pptx")) || name.endsWith(".txt") || name.endsWith(".xlsx")
        ) {
            return "document"
        }
        return ""
    }
}
