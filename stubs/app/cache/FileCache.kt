// Stand-in for Coil's disk cache interface (coil.disk.DiskCache), whose shape app.cache.DiskCache
// implements here. Only the members DiskCache uses.
package app.cache

import okio.FileSystem
import okio.Path
import java.io.Closeable

interface FileCache {
    val fileSystem: FileSystem

    operator fun get(key: String): Snapshot?

    fun edit(key: String): DiskCache.Editor?

    interface Snapshot : Closeable {
        val metadata: Path
        val data: Path

        fun edit(): DiskCache.Editor?
    }
}
