// Stand-in for the Kotlin standard library's platform strategy (kotlin.internal.PlatformImplementations,
// internal there) that app.exceptions.SuppressAwareThrowableStrategy extends. Only the member it
// overrides: without Throwable.addSuppressed known to exist, the method is looked up reflectively.
package app.exceptions

open class ThrowableStrategy {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        Throwable::class.java.methods
            .firstOrNull { it.name == "addSuppressed" && it.parameterTypes.size == 1 }
            ?.invoke(cause, exception)
    }
}
