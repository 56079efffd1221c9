package viewsize

/**
 * Return `true` if this [Size] equals [Size.ORIGINAL].
 */
val Size.isOriginal get() = this == Size.ORIGINAL
