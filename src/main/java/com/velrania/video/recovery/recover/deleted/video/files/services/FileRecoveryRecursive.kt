package com.velrania.video.recovery.recover.deleted.video.files.services

import android.app.Service
import android.content.Intent
import android.os.FileObserver
import android.os.IBinder
import android.util.Log
import java.io.File

/**
 * Started by BackgroundService with action com.data.recovery.OBSERVE and the path to watch in
 * com.data.recovery.EXTRA_PATH. Watches that folder and every folder below it; each file of a
 * type FileUtils.decodeFileName knows is copied, when written, into the app's external files
 * folder under its original path encoded (see encodeFileName), so the deep scan still finds it
 * after the original is deleted, and recovering the copy puts it back at that path.
 */
class FileRecoveryRecursive : Service() {

    private val observers = HashMap<String, FileObserver>()
    private var copyDir: File? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val path = intent?.getStringExtra(EXTRA_PATH)
        copyDir = getExternalFilesDir(null)
        if (path != null) {
            Thread { watchTree(File(path)) }.start()
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onDestroy() {
        synchronized(observers) {
            observers.values.forEach { it.stopWatching() }
            observers.clear()
        }
        super.onDestroy()
    }

    /** Watches dir and, recursively, its folders; the copies' own folder is left out. */
    private fun watchTree(dir: File) {
        if (!dir.isDirectory || isInCopyDir(dir)) return
        synchronized(observers) {
            if (observers.containsKey(dir.absolutePath)) return
            @Suppress("DEPRECATION")
            val observer = object : FileObserver(dir.absolutePath, EVENTS) {
                override fun onEvent(event: Int, name: String?) {
                    if (name != null) onFileEvent(File(dir, name))
                }
            }
            observers[dir.absolutePath] = observer
            observer.startWatching()
        }
        dir.listFiles()?.forEach { if (it.isDirectory) watchTree(it) }
    }

    private fun onFileEvent(file: File) {
        if (file.isDirectory) {
            watchTree(file)
        } else if (file.isFile && file.length() > 0 && !isInCopyDir(file) && isProtectedType(file.name)) {
            val target = File(copyDir ?: return, encodeFileName(file.absolutePath))
            try {
                file.copyTo(target, overwrite = true)
            } catch (e: Exception) {
                Log.e(TAG, "copy failed: " + e.message)
            }
        }
    }

    private fun isInCopyDir(file: File): Boolean {
        val dir = copyDir ?: return false
        return file.absolutePath.startsWith(dir.absolutePath)
    }

    companion object {
        private const val TAG = "FileRecoveryRecursive"
        const val ACTION_OBSERVE = "com.data.recovery.OBSERVE"
        const val EXTRA_PATH = "com.data.recovery.EXTRA_PATH"

        /** Written, closed or moved in; created and modified also count where no close is reported. */
        private const val EVENTS = FileObserver.CREATE or FileObserver.MODIFY or
                FileObserver.CLOSE_WRITE or FileObserver.MOVED_TO

        /** The extensions FileUtils.decodeFileName turns back from "_esh_<ext>". */
        private val EXTENSIONS =
            listOf("jpg", "jpeg", "png", "mp4", "pdf", "wmv", "doc", "docx", "ppt", "pptx", "mp3", "apk")

        fun isProtectedType(name: String): Boolean =
            EXTENSIONS.any { name.endsWith(".$it") }

        /**
         * The reverse of FileUtils.decodeFileName: "/" becomes "_slash_" and ".<ext>" becomes
         * "_esh_<ext>", e.g. /storage/DCIM/a.jpg → _slash_storage_slash_DCIM_slash_a_esh_jpg.
         */
        fun encodeFileName(path: String): String {
            var name = path.replace("/", "_slash_")
            for (ext in EXTENSIONS) name = name.replace(".$ext", "_esh_$ext")
            return name
        }
    }
}
