/*
 * Coroutine exception handler that, only on API 26 and 27, finds a public static Thread method by
 * the companion's name, calls it to get the uncaught exception pre-handler and passes the
 * exception to it; on other API levels it does nothing. The field starts as the instance itself as
 * a marker, so the lookup runs until a result, Method or null, replaces it, and a failed lookup is
 * not retried.
 */
package app.dispatch

import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

// Passes coroutine exceptions to the platform's uncaught exception pre-handler on API 26 and 27
internal class UncaughtExceptionRelay: AbstractCoroutineContextElement(
    CoroutineExceptionHandler), CoroutineExceptionHandler
{
    // Holds this instance until the pre-handler method has been looked up
    @Volatile
    private var _preHandler: Any? = this

    override fun handleException(context: CoroutineContext, exception: Throwable)
    {
        when(Build.VERSION.SDK_INT)
        {
            in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1 -> {

                val cached = _preHandler
                val preHandlerMethod =
                    when {
                        // Any value other than the marker is the cached lookup result, possibly
                        // null.
                        cached !== this -> cached as Method?
                        else -> {
                            val prehandler: Method? = try
                            {
                                val m = Thread::class.java.getDeclaredMethod(GET_UNCAUGHT_EXCEPTION_PRE_HANDLER)
                                // A method that is not both public and static counts as absent.
                                val isValid = Modifier.isPublic(m.modifiers) && Modifier.isStatic(m.modifiers)
                                (if(isValid) m else null)
                            }
                            catch(ex: Throwable)
                            {
                                null
                            }

                            _preHandler = prehandler
                            prehandler
                        }
                    }

                // The safe cast gives null if the method returns null or another type, and the
                // exception then goes nowhere.
                val uncaughtExceptionHandler =
                    preHandlerMethod?.invoke(null)
                        as? Thread.UncaughtExceptionHandler

                uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), exception)
            }
        }
    }

    companion object
    {
        private const val GET_UNCAUGHT_EXCEPTION_PRE_HANDLER: String = "getUncaughtExceptionPreHandler"
    }
}
