package app.cache

import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import java.io.IOException

 /**
  * Errors are recorded in hasErrors and passed to onException, never rethrown, for write, flush
  * and close alike.
  */
 class FaultHidingSink /** Creates a sink that forwards calls to `delegate`. */(delegate: Sink?,
  private val onException: Function1<IOException, Unit>) : ForwardingSink(
  delegate!!) {
  var hasErrors /** Returns true if this sink encountered a problem and should not be used.  */ =
    false
    private set

  @Throws(IOException::class)
  override fun write(source: Buffer, byteCount: Long) {
    // After any failure, writes only drain byteCount bytes from source, so callers keep streaming
    // without further exceptions.
    if (hasErrors) {
      source.skip(byteCount)
      return
    }
    try {
      super.write(source, byteCount)
    } catch (e: IOException) {
      hasErrors = true
      onException(e)
    }
  }

  @Throws(IOException::class)
  override fun flush() {
    try {
      super.flush()
    } catch (e: IOException) {
      hasErrors = true
      onException(e)
    }
  }

  override fun close() {
    try {
      super.close()
    } catch (e: IOException) {
      hasErrors = true
      onException(e)
    }
  }
}
