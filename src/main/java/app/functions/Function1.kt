/*
 * One-argument callable type; its operator invoke maps a P1 to an R.
 */
package app.functions

interface Function1<P1, R> : Function<R> {
    operator fun invoke(p1: P1): R
}
