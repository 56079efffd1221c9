// Stand-in for OkHttp's task runner (okhttp3.internal.concurrent.TaskRunner), which works on
// OkHttp's own Task type and keeps these members private: it runs the app's Task tasks from
// TaskQueues on a backend's threads, each task again after the delay it returns.
package app.task.queue

import java.util.concurrent.Executor
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Logger

class TaskScheduler(val backend: Backend) {

    interface Backend {
        fun nanoTime(): Long
        fun execute(runnable: Runnable)
    }

    class RealBackend(private val executor: Executor) : Backend {
        override fun nanoTime(): Long = System.nanoTime()
        override fun execute(runnable: Runnable) = executor.execute(runnable)
    }

    private val queues = mutableListOf<TaskQueue>()
    private var runnerActive = false

    fun newQueue(name: String = "Q${queues.size}"): TaskQueue =
        synchronized(this) { TaskQueue(this, name).also { queues += it } }

    /** Schedules [task] on [queue] to run after [delayNanos]. */
    fun schedule(queue: TaskQueue, task: Task, delayNanos: Long = 0L) {
        synchronized(this) {
            task.queue = queue
            // Rescheduling a task that is already queued always takes the new time here, while
            // OkHttp keeps the earlier of the two.
            task.nextExecuteNanos = backend.nanoTime() + delayNanos
            if (task !in queue.tasks) queue.tasks += task
            (this as Object).notifyAll()
            if (!runnerActive) {
                runnerActive = true
                backend.execute(TaskRunner(this))
            }
        }
    }

    /**
     * Returns the next due task, removed from its queue, waiting for one that is scheduled later;
     * null when no task is left. Called while holding this scheduler's lock.
     */
    fun nextTask(): Task? {
        while (true) {
            val pending = queues.flatMap { it.tasks }
            if (pending.isEmpty()) {
                runnerActive = false
                return null
            }
            val task = pending.minByOrNull { it.nextExecuteNanos }!!
            val waitNanos = task.nextExecuteNanos - backend.nanoTime()
            if (waitNanos <= 0L) {
                task.queue!!.tasks -= task
                return task
            }
            (this as Object).wait(waitNanos / 1_000_000L, (waitNanos % 1_000_000L).toInt())
        }
    }

    companion object {
        val logger: Logger = Logger.getLogger(TaskScheduler::class.java.name)

        /**
         * OkHttp's shared runner uses named daemon threads, while this pool uses the default
         * factory's non-daemon threads.
         */
        @JvmField
        val INSTANCE = TaskScheduler(
            RealBackend(ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue()))
        )

        /** Runs [task] once and schedules it again if it asks for another run. */
        fun runTask(runner: TaskScheduler, task: Task) {
            val delayNanos = task.runTask()
            if (delayNanos != -1L) {
                synchronized(runner) {
                    val queue = task.queue
                    if (queue != null && !queue.cancelled) runner.schedule(queue, task, delayNanos)
                }
            }
        }
    }
}
