// Stand-in for the outside handler that dispatch.ActionDispatcher forwards requests to (its
// library could not be had). Only the members the callers use.
package dispatch

interface ActionHandler {
    fun handleNavigate(payload: Any?)
    fun handleError(payload: Any?)
}
