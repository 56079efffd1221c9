/*
 * Runnable that repeatedly takes the next task from the scheduler and runs it until none is left,
 * logging start, duration and outcome at FINE level. Each task is taken while holding the
 * scheduler's lock.
 */
package app.task.queue

import okhttp3.internal.concurrent.formatDuration
import common.logTask
import java.util.logging.Level

internal class TaskRunner(
  private val runner: TaskScheduler
): Runnable {
  override fun run() {
    while (true) {
      // A null result from nextTask ends this runnable's loop.
      val task = synchronized(runner) { runner.nextTask() } ?: return
      val queue = task.queue!!
      var startNanos = -1L
      // Checked once per task, so startNanos is read in the finally block only when it was set.
      val loggable = TaskScheduler.logger.isLoggable(Level.FINE)
      if (loggable) {
        startNanos = queue.scheduler.backend.nanoTime()
        logTask(task, queue, "starting")
      }
      var completedNormally = false
      try {
        try {
          TaskScheduler.runTask(runner, task)
        } catch (e: Throwable) {
          // Hand this runnable back to the backend before the failure propagates
          runner.backend.execute(this)
          throw e
        }
        // Set only after runTask returns, so the finally block logs a failed run when it threw.
        completedNormally = true
      } finally {
        if (loggable) {
          val elapsed = formatDuration(queue.scheduler.backend.nanoTime() - startNanos)
          if (completedNormally) {
            logTask(task, queue, "finished run in $elapsed")
          } else {
            logTask(task, queue, "failed a run in $elapsed")
          }
        }
      }
    }
  }
}
