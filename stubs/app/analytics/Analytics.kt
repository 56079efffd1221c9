// Stand-in for the app's Firebase Analytics event logging (Firebase Analytics is not wired here):
// each event is written to the log.
package app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

fun Context.logEvent(eventName: String, params: Bundle) {
    Log.i("Analytics", "$eventName ${params.keySet().associateWith { params.get(it) }}")
}
