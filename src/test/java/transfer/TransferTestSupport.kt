/*
 * Helpers shared by the transfer tests; writeFile makes seeded, repeatable content so each test
 * file has distinct bytes.
 */
package transfer

import android.os.Looper
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (posted callbacks, broadcasts, Dispatchers.Main) until cond holds. */
fun idleUntil(timeoutMs: Long = 15000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        // Advances the main looper 20 ms per round, then sleeps briefly so IO threads progress
        // between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(5)
    }
}

fun writeFile(dir: File, name: String, size: Int, seed: Int): File {
    dir.mkdirs()
    val bytes = ByteArray(size) { ((it * 31 + seed * 17) xor (it ushr 3)).toByte() }
    return File(dir, name).apply { writeBytes(bytes) }
}
