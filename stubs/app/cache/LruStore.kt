// Stand-in for Coil's disk LRU journal cache (internal in Coil), the store app.cache.DiskCache
// wraps. Each entry is two files in [directory], "<key>.0" (metadata) and "<key>.1" (data);
// an editor writes "<key>.<i>.tmp" files that a successful close moves into place. Entries are
// found again from the directory on first use; past [maxSize] bytes the least recently used
// entries are deleted on [cleanupDispatcher].
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okio.FileSystem
import okio.Path
import java.io.Closeable

class LruStore(
    val fileSystem: FileSystem,
    val directory: Path,
    cleanupDispatcher: CoroutineDispatcher,
    val maxSize: Long
) {
    private val entries = LinkedHashMap<String, Entry>(0, 0.75f, true)
    private val cleanupScope = CoroutineScope(SupervisorJob() + cleanupDispatcher)
    private var initialized = false

    inner class Entry(val key: String) {
        var editor: LruEditor? = null

        fun clean(index: Int): Path = directory / "$key.$index"
        fun dirty(index: Int): Path = directory / "$key.$index.tmp"
        val readable: Boolean get() = (0 until VALUE_COUNT).all { fileSystem.exists(clean(it)) }
    }

    @Synchronized
    operator fun get(key: String): LruSnapshot? {
        initialize()
        val entry = entries[key] ?: return null
        return if (entry.readable) LruSnapshot(this, entry) else null
    }

    @Synchronized
    fun edit(key: String): LruEditor? {
        initialize()
        val entry = entries.getOrPut(key) { Entry(key) }
        if (entry.editor != null) return null
        return LruEditor(this, entry).also { entry.editor = it }
    }

    private fun initialize() {
        if (initialized) return
        initialized = true
        fileSystem.createDirectories(directory)
        fileSystem.list(directory)
            .map { it.name }
            .filter { it.endsWith(".0") }
            .forEach { name -> entries[name.removeSuffix(".0")] = Entry(name.removeSuffix(".0")) }
    }

    @Synchronized
    internal fun complete(editor: LruEditor, success: Boolean) {
        val entry = editor.entry
        for (i in 0 until VALUE_COUNT) {
            val dirty = entry.dirty(i)
            if (success && fileSystem.exists(dirty)) {
                fileSystem.atomicMove(dirty, entry.clean(i))
            } else {
                fileSystem.delete(dirty)
            }
        }
        entry.editor = null
        if (!entry.readable) {
            entries.remove(entry.key)
        } else if (success) {
            cleanupScope.launch { trimToSize() }
        }
    }

    @Synchronized
    private fun trimToSize() {
        fun sizeOf(entry: Entry) =
            (0 until VALUE_COUNT).sumOf { fileSystem.metadataOrNull(entry.clean(it))?.size ?: 0L }
        var size = entries.values.sumOf { sizeOf(it) }
        val iterator = entries.values.iterator()
        while (size > maxSize && iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.editor != null) continue
            size -= sizeOf(entry)
            for (i in 0 until VALUE_COUNT) fileSystem.delete(entry.clean(i))
            iterator.remove()
        }
    }

    /** A read view of one entry. */
    class LruSnapshot(val store: LruStore, val entry: Entry) : Closeable {
        fun getSource(index: Int): Path = entry.clean(index)

        /**
         * Closing does nothing here; in Coil a snapshot holds its entry until closed, and edit
         * returns null while a snapshot on that entry is open.
         */
        override fun close() {}
    }

    /** A write session on one entry; [close] with true keeps what was written. */
    class LruEditor(val store: LruStore, val entry: Entry) {
        fun newSink(index: Int): Path {
            val file = entry.dirty(index)
            store.fileSystem.createDirectories(store.directory)
            if (!store.fileSystem.exists(file)) store.fileSystem.write(file) {}
            return file
        }

        fun close(success: Boolean) {
            store.complete(this, success)
        }
    }

    private companion object {
        const val VALUE_COUNT = 2
    }
}
