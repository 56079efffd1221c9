/*
 * Sends one Request to an ActionHandler according to its type. A NavigateRequest goes to
 * handleNavigate and an ErrorRequest goes to handleError, each with its payload.
 */
package dispatch

import request.ErrorRequest
import request.NavigateRequest
import request.Request

public class ActionDispatcher(
    val handler: ActionHandler,
    val request: Request
) {
    /**
     * Every instance compares equal and hashes by class, so any two default factories can be used
     * in place of each other, including as map keys.
     */
    public class DefaultDispatcherFactory : DispatcherFactory {
        override fun create(handler: ActionHandler, request: Request): ActionDispatcher {
            return ActionDispatcher(
                handler = handler,
                request = request
            )
        }
        override fun equals(other: Any?): Boolean {
            return other is DefaultDispatcherFactory
        }

        override fun hashCode(): Int {
            return this::class.java.hashCode()
        }
    }

    public fun dispatch() {
        // Copying into a local val lets the branches smart-cast it. A Request that matches neither
        // type falls through without any action.
        when (val currentRequest = request) {
            is NavigateRequest -> {
                handler.handleNavigate(currentRequest.payload)
            }
            is ErrorRequest -> {
                handler.handleError(currentRequest.payload)
            }
        }
    }
}
