/*
 * A Boolean callback that does nothing with the flag it receives.
 */
package app.wifi

object NoOpFlagHandler : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
