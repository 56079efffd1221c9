/*
 * Wraps the platform MeasurementManager in suspend functions. Each supported call gives the
 * manager a direct executor and an OutcomeReceiver built from the coroutine's continuation. The
 * coroutine then resumes with the result or throws the reported error. Deletion, web source
 * registration and web trigger registration never reach the manager and fail with
 * NullPointerException.
 */
package measurement

import android.adservices.measurement.DeletionRequest
import androidx.privacysandbox.ads.adservices.measurement.DeletionRequest as DeletionRequestParams
import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import androidx.privacysandbox.ads.adservices.measurement.WebSourceParams
import androidx.privacysandbox.ads.adservices.measurement.WebTriggerParams
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementService {
    abstract suspend fun getApiStatus(): Int
    abstract suspend fun registerSource(uri: Uri, inputEvent: InputEvent?)
    abstract suspend fun registerTrigger(uri: Uri)

    @SuppressLint("NewApi", "ClassVerificationFailure")
    class PlatformMeasurementService(context: Context) : MeasurementService() {
        // getSystemService returns a platform type, so if the service is absent, assigning it to
        // this non-null property throws when the object is built.
        val manager: MeasurementManager =
            context.getSystemService(MeasurementManager::class.java)

        // Runnable::run runs the callback on whatever thread the manager delivers it on, with no
        // switch of dispatcher.
        override suspend fun getApiStatus() =
            suspendCancellableCoroutine<Int> { continuation ->
                manager.getMeasurementApiStatus(
                    Runnable::run,
                    continuation.asOutcomeReceiver(),
                )
            }

        // The result value is discarded; the call only waits for success or an error.
        override suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
            suspendCancellableCoroutine<Any> { continuation ->
                manager.registerSource(
                    uri,
                    inputEvent,
                    Runnable::run,
                    continuation.asOutcomeReceiver(),
                )
            }
        }

        override suspend fun registerTrigger(uri: Uri) {
            suspendCancellableCoroutine<Any> { continuation ->
                manager.registerTrigger(
                    uri,
                    Runnable::run,
                    continuation.asOutcomeReceiver(),
                )
            }
        }

        private fun deleteUnsupported() {
            // The builder is created and then dropped before the throw.
            DeletionRequest.Builder()
            throw NullPointerException()
        }

        suspend fun deleteData(params: DeletionRequestParams) {
            // The block throws at once, so the coroutine fails before it suspends and params is
            // never read.
            suspendCancellableCoroutine<Unit> {
                deleteUnsupported()
            }
        }

        private fun webSourceUnsupported() {
            throw NullPointerException()
        }

        suspend fun registerWebSource(
            params: WebSourceParams,
        ) {
            suspendCancellableCoroutine<Unit> {
                webSourceUnsupported()
            }
        }

        private fun webTriggerUnsupported() {
            throw NullPointerException()
        }

        suspend fun registerWebTrigger(
            params: WebTriggerParams,
        ) {
            suspendCancellableCoroutine<Unit> {
                webTriggerUnsupported()
            }
        }
    }
}
