/*
 * Empty callback, passed first to the permission dialog.
 */
package app.deepscan.ui

object NoOpAction : Function0<Unit> {
    override operator fun invoke() {}
}
