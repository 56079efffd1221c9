/*
 * Six-parameter generic type extending Function<R>, with no members of its own.
 */
package app.functions

interface Function6<P1, P2, P3, P4, P5, P6, R> : Function<R>
