/*
 * Cancelable task that runs a given block and returns -1L instead of a delay.
 */
package app.task.queue

internal class LambdaTask(
  name: String,
  private val block: () -> Unit
) : Task(name, true) {
  override fun runTask(): Long {
    block()
    return -1L
  }
}
