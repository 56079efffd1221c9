/*
 * A Boolean callback that discards the result stopDiscovery reports.
 */
package app.wifi

object NoOpStopHandler : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
