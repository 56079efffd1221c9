package app.datatransfer.send

/**
 * A no-op callback.
 */
internal object NoOpAction : () -> Unit {
    /**
     * Passed where a completion callback is required but nothing should follow.
     */
    override fun invoke() {
        // Intentionally empty
    }
}
