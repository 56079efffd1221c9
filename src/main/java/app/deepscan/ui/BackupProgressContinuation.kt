package app.deepscan.ui

internal class BackupProgressContinuation(
    private val paymentTask: d3.g_2,
    private val backupItem: m3.f_2
) {
    /**
     * Runs paymentTask.a on backupItem within the caller's coroutine.
     */
    suspend fun run() {
        paymentTask.a(backupItem)
    }
}
