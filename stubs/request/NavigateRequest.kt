// Stand-in for the outside navigate request that dispatch.ActionDispatcher hands to
// ActionHandler.handleNavigate. Only what the callers use.
package request

class NavigateRequest(val payload: Any?) : Request
