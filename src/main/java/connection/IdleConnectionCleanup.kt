@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package connection

import app.task.queue.Task
import okhttp3.internal.closeQuietly
import okhttp3.internal.connection.RealConnection

class IdleConnectionCleanup(
    val pool: ConnectionPool,
    name: String
) : Task(name, true) {
    /**
     * Returns 0 to run again at once, a positive value as the nanoseconds to wait before the next
     * run, or -1 to stop rescheduling.
     */
    override fun runTask(): Long {
        val now = System.nanoTime()
        var inUseConnectionCount = 0
        var idleConnectionCount = 0

        var longestIdleConnection: RealConnection? = null
        // Starts at Long.MIN_VALUE so the first idle connection found always becomes the longest
        // idle one.
        var longestIdleDurationNs = Long.MIN_VALUE

        pool.connections.forEach { connection ->
            synchronized(connection) {
                // If the connection is in use, keep searching.
                if (pool.allocationCount(connection, now) > 0) {
                    inUseConnectionCount++
                }
                else {
                    idleConnectionCount++
                    val idleDurationNs = now - connection.idleAtNs
                    if (idleDurationNs > longestIdleDurationNs) {
                        longestIdleDurationNs = idleDurationNs
                        longestIdleConnection = connection
                    }
                }
            }
        }

        when {
            // Close the longest idle connection.
            longestIdleDurationNs >= pool.keepAliveDurationNs || idleConnectionCount > pool.maxIdleConnections -> {
                val connection = longestIdleConnection!!
                synchronized(connection) {
                    if (connection.calls.isNotEmpty()) return 0L
                    // The scan set longestIdleDurationNs to now - idleAtNs, so this sum equals now
                    // only if idleAtNs is unchanged. If the connection was used and went idle
                    // again meanwhile, rescan at once.
                    if (connection.idleAtNs + longestIdleDurationNs != now) {
                        return 0L
                    }
                    connection.noNewExchanges = true
                    pool.connections.remove(connection)
                }

                // The socket is closed after the lock is released.
                connection.socket().closeQuietly()

                if (pool.connections.isEmpty()) pool.cleanupQueue.cancelAll()

                // Cleanup again immediately.
                return 0L
            }

            // A connection will be ready to evict soon.
            idleConnectionCount > 0 -> {
                // Compute the duration until the next connection will be ready to evict.
                return pool.keepAliveDurationNs - longestIdleDurationNs
            }

            // All connections are in use. Next cleanup again later.
            inUseConnectionCount > 0 -> return pool.keepAliveDurationNs

            // No connections. Don't cleanup again.
            else -> return -1
        }
    }
}
