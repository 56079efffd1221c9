package app.deepscan.ui

internal class BackupProgressContinuation(
    private val paymentTask: coil.ImageLoader,
    private val backupItem: coil.request.ImageRequest
) {
    /**
     * Runs paymentTask.execute on backupItem within the caller's coroutine.
     */
    suspend fun run() {
        paymentTask.execute(backupItem)
    }
}
