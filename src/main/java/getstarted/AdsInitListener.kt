/*
 * Callback of the ads SDK's initialisation. Once initialisation completes, whatever the
 * per-adapter status, it launches AppOpenAdCoroutine for the fragment.
 */
package getstarted

import androidx.lifecycle.lifecycleScope
import app.getstarted.AppOpenAdCoroutine
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.velrania.video.recovery.recover.deleted.video.files.ui.get_started.GetStartedFragment
import kotlinx.coroutines.launch

/**
 * Once the ads SDK is initialised, runs the get-started ad step on the fragment's scope.
 */
class AdsInitListener(private val fragment: GetStartedFragment) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // Runs in the fragment's lifecycle scope on its main dispatcher and is cancelled if the
        // fragment is destroyed first.
        fragment.lifecycleScope.launch { AppOpenAdCoroutine(fragment)() }
    }
}
