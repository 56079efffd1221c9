/*
 * Builds an ActionDispatcher for a handler and request. DEFAULT is one shared
 * DefaultDispatcherFactory.
 */
package dispatch

import request.Request

public interface DispatcherFactory {
    public fun create(handler: ActionHandler, request: Request): ActionDispatcher

    public companion object {
        public val DEFAULT: ActionDispatcher.DefaultDispatcherFactory = ActionDispatcher.DefaultDispatcherFactory()
    }
}
