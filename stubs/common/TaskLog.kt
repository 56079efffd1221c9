// Stand-in for OkHttp's task log line (internal in okhttp3.internal.concurrent.TaskLogger), for
// the app's Task/TaskQueue types.
package common

import app.task.queue.Task
import app.task.queue.TaskQueue
import app.task.queue.TaskScheduler

fun logTask(task: Task, queue: TaskQueue, message: String) {
    TaskScheduler.logger.fine("$queue ${String.format("%-22s", message)}: ${task.name}")
}
