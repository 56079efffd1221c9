package consent

import android.app.Activity
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.velrania.video.recovery.recover.deleted.video.files.ui.get_started.GetStartedFragment
import getstarted.AdsInitListener

/**
 * After the consent form closes (or was not needed), initialises ads when consent allows them.
 */
class ConsentDismissListener(
    private val activity: Activity,
    private val fragment: GetStartedFragment
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(formError: FormError?) {
        if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
            MobileAds.initialize(activity, AdsInitListener(fragment))
        }
    }
}
