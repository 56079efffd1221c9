/*
 * Sets up main-thread dispatch: at load time the main looper's handler is wrapped in
 * MainHandlerHolder, and createHandler asks for an asynchronous handler, via createAsync from API
 * 28 or the three-argument constructor before that, else a plain Handler.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Null if creating the handler or the holder throws anything, since runCatching swallows it.
 */
private val mainDispatcher: MainDispatcher? = checkForMainDispatcher()

private fun checkForMainDispatcher(): MainDispatcher? = runCatching {

    MainHandlerHolder(Looper.getMainLooper().createHandler())
}.getOrNull()

@Volatile
private var choreographer: Choreographer? = null

// Creates an asynchronous handler for this looper where the platform allows it
fun Looper.createHandler(): Handler = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, this) as Handler
}
else try
{
    val constructorParams = arrayOf(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
    // The last argument, true, requests asynchronous messages; only a missing constructor falls
    // back below.
    Handler::class.java.getDeclaredConstructor(*constructorParams).newInstance(this, null, true)
}
catch(ex: NoSuchMethodException)
{
    //Fall back to a synchronous handler
    Handler(this)
}
