/*
 * Turns one value into another with Coil request Options, or null.
 */
package app.mapper

import coil.request.Options

public fun interface Mapper<T : Any, V : Any> {

    public fun map(value: T, env: Options): V?
}
