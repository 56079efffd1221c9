// Stand-in for the outside error request that dispatch.ActionDispatcher hands to
// ActionHandler.handleError. Only what the callers use.
package request

class ErrorRequest(val payload: Any?) : Request
