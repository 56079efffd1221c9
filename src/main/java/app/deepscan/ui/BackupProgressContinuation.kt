package app.deepscan.ui

internal class BackupProgressContinuation(
    private val imageLoader: coil.ImageLoader,
    private val request: coil.request.ImageRequest
) {
    /**
     * Runs imageLoader.execute on request within the caller's coroutine.
     */
    suspend fun run() {
        imageLoader.execute(request)
    }
}
