/*
 * Permission-denied callback that does nothing when invoked.
 */
package app.deepscan.ui

object DenyPermissionAction : Function0<Unit> {
    override operator fun invoke() {}
}
