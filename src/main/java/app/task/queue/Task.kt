package app.task.queue

/**
 * A unit of work run by a [TaskScheduler]. To create a task, implement [runTask].
 */
abstract class Task(
  /** The name of this task, also returned by [toString]. */
  val name: String,

  /** Whether this task may be canceled. */
  val cancelable: Boolean
) {
  /** The queue currently scheduling this task. */
  internal var queue: TaskQueue? = null

  /** Nanosecond time of the next run of this task; starts at -1L. */
  internal var nextExecuteNanos = -1L

  /** Runs this task and returns a delay in nanoseconds, or -1L. */
  abstract fun runTask(): Long

  /**
   * Returns the name given at construction, which cannot change because it is a val.
   */
  override fun toString(): String = name
}
