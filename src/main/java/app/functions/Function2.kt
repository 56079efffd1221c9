/*
 * Two-argument callable type; its operator invoke combines P1 and P2 into R.
 */
package app.functions

interface Function2<P1, P2, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
