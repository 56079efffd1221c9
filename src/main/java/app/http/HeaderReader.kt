// Headers.Builder.addLenient is internal to OkHttp.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.http

import java.io.EOFException
import okhttp3.Headers
import okio.BufferedSource

/**
 * Reads header lines from source until the first empty line and collects them into OkHttp Headers.
 */
class HeaderReader(val source: BufferedSource) {
    // Remaining byte budget shared by all header lines.
    var headerLimit: Long = 262144L

    @Throws(EOFException::class)
    fun readHeaders(): Headers {
        val result = Headers.Builder()
        while (true) {
            // Throws EOFException when the source ends or no line terminator appears within
            // headerLimit bytes.
            val lineStrict = source.readUtf8LineStrict(headerLimit)
            // Only the line's characters are subtracted, not its terminator: "Host: a" leaves
            // 262137.
            headerLimit -= lineStrict.length.toLong()
            if (lineStrict.length == 0) {
                break
            }
            // Starting at index 1 skips a leading colon, so ":authority: x" gives name
            // ":authority" and value " x".
            val indexOf = lineStrict.indexOf(':', 1)
            if (indexOf != -1) {
                val substring = lineStrict.substring(0, indexOf)
                val substring2 = lineStrict.substring(indexOf + 1)
                result.addLenient(substring, substring2)
            } else if (lineStrict[0] == ':') {
                val substring1 = lineStrict.substring(1)
                result.addLenient("", substring1)
            } else {
                result.addLenient("", lineStrict)
            }
        }
        return result.build()
    }
}
