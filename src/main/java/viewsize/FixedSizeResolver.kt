/*
 * Resolves to the same Size on every call. Equality and hashCode depend only on that Size, so two
 * resolvers holding equal sizes compare equal.
 */
package viewsize

/**
 * A [SizeResolver] that always returns [size].
 */
class FixedSizeResolver(
    val size: Size
) : SizeResolver {
    override suspend fun resolve(): Size = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode() = size.hashCode()
}
