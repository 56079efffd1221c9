/*
 * Shared function object whose invoke returns without doing anything.
 */
package app.getstarted

object NoOpAction : () -> Unit {

    override fun invoke() {
    }
}
