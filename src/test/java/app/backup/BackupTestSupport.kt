/*
 * Support for the backup tests. TableProvider answers the app's media and contacts queries from
 * rows the tests insert. idleUntil pumps the paused main looper until a condition holds, and
 * runWithMainLooper runs a suspending job on a worker while the test thread pumps. Tests call
 * TableProvider.install before inserting rows, and can swap gate for a closed latch to hold every
 * query until countDown.
 */
package app.backup

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch

/**
 * Stand-in for the media and contacts providers (Robolectric has neither): rows inserted under a
 * URI path are returned by queries on that path in the projection asked for; a `mime_type`
 * selection keeps the rows whose mime type is among its arguments. Queries wait while [gate] is
 * closed, as on a slow device.
 */
class TableProvider : ContentProvider() {
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Tables are keyed by URI path, so the images, video, audio and files URIs each get their
        // own list.
        val table = tables.getOrPut(uri.path!!) { ArrayList() }
        // _id is the 1-based position, and the ContentValues are copied so the caller's object is
        // left as it was.
        table.add(ContentValues(values).apply { put("_id", table.size + 1L) })
        return ContentUris.withAppendedId(uri, table.size.toLong())
    }
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // Blocks the querying thread while the gate is closed; with a count of 0 it returns at
        // once.
        gate.await()
        val cursor = MatrixCursor(projection)
        tables[uri.path].orEmpty()
            .filter { selection?.startsWith("mime_type") != true || it.getAsString("mime_type") in args!! }
            .forEach { row -> cursor.addRow(projection!!.map { row.get(it) }) }
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val tables = HashMap<String, ArrayList<ContentValues>>()
        /**
         * Volatile so a query thread sees a latch replaced from the test thread.
         */
        @Volatile var gate = CountDownLatch(0)

        /** Registers an empty provider for MediaStore and the contacts. */
        fun install() {
            tables.clear()
            gate = CountDownLatch(0)
            Robolectric.setupContentProvider(TableProvider::class.java, "media")
            Robolectric.setupContentProvider(TableProvider::class.java, "com.android.contacts")
        }
    }
}

/** Keeps the main looper (and its clock) going until the condition holds; work runs on other threads too. */
fun idleUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not reached" }
        // Advancing the main clock by 50 ms each round makes delayed posts fire, and the sleep
        // gives worker threads time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
    // The last idle runs whatever the final step posted.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Runs a suspending block on a worker thread while the test thread keeps the paused main looper
 * going, so the block's Dispatchers.Main steps and posted LiveData values are delivered.
 */
fun runWithMainLooper(block: suspend () -> Unit) {
    var failure: Throwable? = null
    // Catching the failure and rethrowing it on the test thread makes assertion errors inside the
    // block fail the test.
    val worker = Thread { try { kotlinx.coroutines.runBlocking { block() } } catch (e: Throwable) { failure = e } }
    worker.start()
    idleUntil { !worker.isAlive }
    failure?.let { throw it }
}
