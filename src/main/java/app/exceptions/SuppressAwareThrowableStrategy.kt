package app.exceptions

/**
 * Extends [ThrowableStrategy] and delegates to [Throwable.addSuppressed]
 * unless the Android SDK level is known to be below 19.
 */
open class SuppressAwareThrowableStrategy : ThrowableStrategy() {
  final override fun addSuppressed(cause: Throwable, exception: Throwable) {
    // Throwable.addSuppressed is available from API 19; an unknown level, as off Android, assumes
    // it exists.
    if (AndroidSdk.sdkInt == null || AndroidSdk.sdkInt >= 19) {
      cause.addSuppressed(exception)
    } else {
      super.addSuppressed(cause, exception)
    }
  }

  object AndroidSdk {
    val sdkInt: Int?

    init {
      val sdkInt: Int? = try {
        // Build.VERSION.SDK_INT, looked up reflectively
        val buildClass = Class.forName("android.os.Build\$VERSION")
        // A non-Int value yields null instead of throwing.
        buildClass.getField("SDK_INT").get(null) as? Int
      } catch (e: Throwable) {
        null
      }

      // A zero or negative level is treated as unknown.
      this.sdkInt = if (sdkInt != null && sdkInt > 0) sdkInt else null
    }
  }
}
