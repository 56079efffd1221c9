package app.mapper

import request.LoadParams

/**
 * Implementations return null when the input does not yield a usable output.
 */
public fun interface Mapper<T : Any, V : Any> {

    public fun map(value: T, env: LoadParams): V?
}
