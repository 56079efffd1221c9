/*
 * Hides the host activity's content root, inflates a progress card and asks the UMP SDK to update
 * consent information. The fragment then chooses one of two start paths: if ads can already be
 * requested it initializes Mobile Ads with a listener holding this fragment, otherwise it posts a
 * delayed runnable to the main thread. Whichever path runs, a coroutine in the fragment's
 * lifecycle scope also invokes an InitListenersCoroutine built with this fragment.
 */
package com.velrania.video.recovery.recover.deleted.video.files.ui.get_started

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import billing.ProductDetailsResult
import app.actions.ActionCallback
import getstarted.AdsInitListener
import app.getstarted.GetStartedRunnable
import app.getstarted.InitListenersCoroutine
import app.theme.AttrHelper
import ui.binding.CardProgressBinding

import com.velrania.video.recovery.recover.deleted.video.files.activities.PermissionActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import kotlinx.coroutines.launch

class GetStartedFragment : Fragment() {
    /**
     * Assigned in onCreateView from the inflated card, and null before that.
     */
    var binding: CardProgressBinding? = null
    /**
     * Set only in onViewCreated when an activity is attached, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consentInformation: ConsentInformation


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?

    ): View {


        // With a nullable target type, a detached fragment gives null, but a host of any other
        // activity type throws ClassCastException.
        val mainActivity = activity as PermissionActivity?

        mainActivity?.mainDrawerBinding?.contentBinding?.rootLayout?.visibility = View.GONE


        return CardProgressBinding.inflate(layoutInflater, container, false).also {
            binding = it
        }.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // Tags the request as not being for a user under the age of consent.
            val params = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()

            consentInformation = UserMessagingPlatform.getConsentInformation(it)
            // Read before requestConsentInfoUpdate, so it reflects the status the SDK held before
            // this update finishes.
            AttrHelper.privacyOptionsRequired = consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED

            consentInformation.requestConsentInfoUpdate(
                it, params, ActionCallback(4, it, this), ProductDetailsResult(2)
            )

            Log.e("MainActivity Consent Info", consentInformation.canRequestAds().toString())

            // Checked right after the update is requested, so it also uses stored consent. When
            // ads can't be requested yet, GetStartedRunnable runs on the main thread after 7000 ms
            // instead.
            if (consentInformation.canRequestAds()) {
                MobileAds.initialize(it, AdsInitListener(this@GetStartedFragment))
            } else {
                val delay: Long = 7000
                Handler(Looper.getMainLooper()).postDelayed(
                    GetStartedRunnable(this@GetStartedFragment, 0), delay
                )
            }

        }
        // Launched outside the activity check, so it runs even with no activity attached, and it
        // is cancelled when the fragment is destroyed.
        lifecycleScope.launch { InitListenersCoroutine(this@GetStartedFragment)() }

    }

}
