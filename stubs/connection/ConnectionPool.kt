// Stand-in for OkHttp's connection pool (okhttp3.internal.connection.RealConnectionPool) as
// connection.IdleConnectionCleanup and app.belvavik.TypedHolder (type 14) use it; the real pool
// keeps these members private.
package connection

import app.task.queue.TaskQueue
import app.task.queue.TaskScheduler
import okhttp3.internal.connection.RealConnection
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

class ConnectionPool(
    scheduler: TaskScheduler,
    val maxIdleConnections: Int,
    keepAliveDuration: Long,
    timeUnit: TimeUnit
) {
    val keepAliveDurationNs: Long = timeUnit.toNanos(keepAliveDuration)
    val cleanupQueue: TaskQueue = scheduler.newQueue("connection pool")
    val connections = ConcurrentLinkedQueue<RealConnection>()

    /** Number of calls still holding [connection]; calls whose reference was collected are dropped. */
    fun allocationCount(connection: RealConnection, now: Long): Int {
        // Unlike OkHttp's pruning, a dropped reference logs no leak, sets no noNewExchanges and
        // leaves idleAtNs as it was; now is never read.
        val references = connection.calls
        references.removeAll { it.get() == null }
        return references.size
    }
}
