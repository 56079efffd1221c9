// Stand-in for OkHttp's task queue (okhttp3.internal.concurrent.TaskQueue): the set of Task
// tasks one owner schedules on a TaskScheduler. Only the members the callers use.
package app.task.queue

class TaskQueue(val scheduler: TaskScheduler, val name: String) {
    internal val tasks = mutableListOf<Task>()
    internal var cancelled = false

    /**
     * Unlike OkHttp's queue, which refuses tasks after shutdown, this one has no shutdown and
     * accepts every task.
     */
    fun schedule(task: Task, delayNanos: Long = 0L) {
        synchronized(scheduler) {
            cancelled = false
            scheduler.schedule(this, task, delayNanos)
        }
    }

    /** Drops every cancelable task not yet started. */
    fun cancelAll() {
        synchronized(scheduler) {
            cancelled = true
            tasks.removeAll { it.cancelable }
        }
    }

    override fun toString(): String = name
}
