package app.backup

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Runs a suspending block on a worker thread while the test thread keeps the paused main looper
 * going, so the block's Dispatchers.Main steps and posted LiveData values are delivered.
 */
fun runWithMainLooper(timeoutMs: Long = 20_000, block: suspend () -> Unit) {
    var failure: Throwable? = null
    val worker = Thread {
        try {
            runBlocking { block() }
        } catch (e: Throwable) {
            failure = e
        }
    }
    worker.start()
    val end = System.currentTimeMillis() + timeoutMs
    while (worker.isAlive && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
    check(!worker.isAlive) { "worker did not finish" }
    failure?.let { throw it }
}

/** Keeps the main looper going until the condition holds (work started on other dispatchers). */
fun idleUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
    check(condition()) { "condition not reached" }
}
