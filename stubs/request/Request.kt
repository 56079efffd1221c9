// Stand-in for the outside request type that dispatch.ActionDispatcher dispatches on (its library
// could not be had). Only what the callers use.
package request

interface Request
