package app.cache

import app.cache.LruStore.LruEditor
import app.cache.LruStore.LruSnapshot
import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
  maxSize: Long,
  directory: Path,
  override val fileSystem: FileSystem,
  cleanupDispatcher: CoroutineDispatcher) : FileCache {
  private val cache: LruStore = LruStore(
    fileSystem,
    directory,
    cleanupDispatcher,
    maxSize)
  override operator fun get(key: String): Snapshot? {
    // Keys are stored as the 64-character hex SHA-256 of their UTF-8 bytes, so any string gives a
    // fixed-length name.
    val snapshot = cache[key.encodeUtf8().sha256().hex()]
    return if (snapshot == null) null else Snapshot(snapshot)
  }

  override fun edit(key: String): Editor? {
    val editor = cache.edit(key.encodeUtf8().sha256().hex())
    return if (editor == null) null else Editor(editor)
  }

  /** A snapshot of a single cache entry.  */
  class Snapshot(private val snapshot: LruSnapshot) : FileCache.Snapshot {
    /** Returns the file holding the metadata of this cache entry.  */
    override val metadata: Path
      get() {
        // Index 0 is the metadata file and index 1 the data file; Editor uses the same indices.
        return snapshot.getSource(0)
      }
    override val data: Path
      /** Returns the file holding the data of this cache entry.  */
      get() {
        return snapshot.getSource(1)
      }

    /**
     * Closes this snapshot and returns an editor for its entry, or null if no editor can be opened.
     */
    override fun edit(): Editor? {
      val store = snapshot.store
      // Holding the store's lock across close and edit keeps other synchronized callers from
      // acting on the entry between the two steps.
      synchronized(store) {
        snapshot.close()
        val editor = store.edit(snapshot.entry.key)
        return if (editor == null) null else Editor(editor)
      }
    }

    override fun close() {
      snapshot.close()
    }
  }

  /** An editor for a single cache entry.  */
  class Editor(private val editor: LruEditor) {
     val metadata: Path
    /** Returns the file to write the metadata of this entry to.  */
      get() = editor.newSink(0)

     val data:     Path
      /** Returns the file to write the data of this entry to.  */
      get() = editor.newSink(1)

    /** Saves the entry and returns a snapshot of it, or null if it can't be read.  */
    fun commit(): Snapshot? {
      val store = editor.store
      // Committing and re-reading under the store's lock keeps other synchronized callers from
      // changing the entry in between.
      synchronized(store) {
        editor.close(true)
        val snapshot = store[editor.entry.key]
        return if (snapshot == null) null else Snapshot(snapshot)
      }
    }

    fun abort() {
      editor.close(false)
    }
  }

}
