/*
 * Zero-argument callable type whose operator invoke returns an R.
 */
package app.functions

interface Function0<R> : Function<R> {
    operator fun invoke(): R
}
