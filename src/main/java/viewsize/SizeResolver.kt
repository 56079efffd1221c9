package viewsize

/**
 * Calculates a [Size].
 */
interface SizeResolver {

    /**
     * Calculate the [Size].
     */
    suspend fun resolve(): Size

}
